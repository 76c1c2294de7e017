// Stand-in for Create's AbstractBlockBreakQueue: a set of blocks broken together, each drop handed
// to the caller.
package com.simibubi.create.foundation.utility;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractBlockBreakQueue {
    public abstract void destroyBlocks(Level world, @Nullable LivingEntity entity, BiConsumer<BlockPos, ItemStack> drop);

    /** Breaks the block without dropping it itself, and hands its item to drop; air is skipped. */
    protected void destroyBlock(Level world, BlockPos pos, BiConsumer<BlockPos, ItemStack> drop) {
        BlockState state = world.m_8055_(pos);
        if (!world.m_46961_(pos, false)) return;
        drop.accept(pos, new ItemStack(state.m_60734_()));
    }
}
