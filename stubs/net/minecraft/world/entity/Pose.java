// Stand-in for Minecraft's Pose, to build and run this mod here.
package net.minecraft.world.entity;

public enum Pose {
    /**
     * Only two of Minecraft's poses are here.
     */
    STANDING, CROUCHING
}
