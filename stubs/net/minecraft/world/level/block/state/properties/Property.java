// Stand-in for Minecraft's Property: one of the values a block state holds.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
}
