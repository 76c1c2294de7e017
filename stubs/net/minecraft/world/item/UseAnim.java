// Stand-in for Minecraft's UseAnim, to build and run this mod here.
package net.minecraft.world.item;

public enum UseAnim {
    /**
     * Only three of Minecraft's use animations.
     */
    NONE, BOW, SPEAR
}
