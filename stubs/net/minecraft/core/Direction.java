// Stand-in for Minecraft's Direction, to build and run this mod here.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
