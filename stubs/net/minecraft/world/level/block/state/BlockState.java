// Stand-in for Minecraft's BlockState: here one state per block, or per value of its waterlogged
// property where the block has one.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;
    private final BlockBehaviour.Properties properties;
    /** The WATERLOGGED value; null for a block that has no such property. */
    private final Boolean waterlogged;

    public BlockState(Block block, BlockBehaviour.Properties properties) {
        this(block, properties, properties.waterloggable ? false : null);
    }

    private BlockState(Block block, BlockBehaviour.Properties properties, Boolean waterlogged) {
        this.block = block;
        this.properties = properties;
        this.waterlogged = waterlogged;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return properties.tags.contains(tag);
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return properties.isAir;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return properties.destroyTime;
    }

    /** A waterlogged block holds a water source. */
    public FluidState m_60819_() {
        return Boolean.TRUE.equals(waterlogged) ? Blocks.f_49990_.m_49966_().m_60819_() : properties.fluid;
    }

    public boolean hasCollision() {
        return properties.hasCollision;
    }

    public boolean m_61138_(Property<?> property) {
        // Only WATERLOGGED counts here; any other property reads as absent, unlike Minecraft,
        // where a state has all its block's properties.
        return property == BlockStateProperties.f_61362_ && waterlogged != null;
    }

    /** The same block with the property at the value; a block without the property throws. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!m_61138_(property)) throw new IllegalArgumentException("Block has no such property");
        return new BlockState(block, properties, (Boolean) value);
    }
}
