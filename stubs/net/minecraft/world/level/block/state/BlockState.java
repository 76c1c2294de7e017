// Stand-in for Minecraft's BlockState: here one state per block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;
    private final BlockBehaviour.Properties properties;

    public BlockState(Block block, BlockBehaviour.Properties properties) {
        this.block = block;
        this.properties = properties;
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

    public FluidState m_60819_() {
        return properties.fluid;
    }

    public boolean hasCollision() {
        return properties.hasCollision;
    }
}
