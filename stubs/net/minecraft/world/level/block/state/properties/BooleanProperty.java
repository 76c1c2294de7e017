// Stand-in for Minecraft's BooleanProperty: a block state value that is true or false.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty extends Property<Boolean> {
}
