// Stand-in for Minecraft's InteractionResult, to build and run this mod here.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
