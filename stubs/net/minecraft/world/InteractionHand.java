// Stand-in for Minecraft's InteractionHand, to build and run this mod here.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
