// Stand-in for Minecraft's BlockStateProperties: the block state values this mod reads.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** WATERLOGGED: whether a block such as a slab holds a water source. */
    public static final BooleanProperty f_61362_ = new BooleanProperty();
}
