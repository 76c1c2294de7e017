// Stand-in for Create's TreeCutter: finds the tree at a position (the connected logs and roots and
// the leaves on them, bounded; for any other start, that block stacked straight up from it, with no
// leaves) and breaks it. No dynamic-trees mod is present here.
package com.simibubi.create.foundation.utility;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class TreeCutter {
    public static final Tree NO_TREE = new Tree(List.of(), List.of());
    private static final TagKey<Block> ROOTS = new TagKey<>("create:roots");
    private static final int MAX_LOGS = 256;
    private static final int MAX_LEAF_DISTANCE = 4;

    public static boolean isLog(BlockState state) {
        return state.m_204336_(BlockTags.LOGS);
    }

    public static boolean isRoot(BlockState state) {
        return state.m_204336_(ROOTS);
    }

    public static Optional<AbstractBlockBreakQueue> findDynamicTree(Block startBlock, BlockPos pos) {
        return Optional.empty();
    }

    public static boolean canDynamicTreeCutFrom(Block startBlock) {
        return false;
    }

    /**
     * The logs and roots joined to the broken one (faces, edges or corners touching), then the leaves
     * reached from them through leaves within a few steps. The broken state stands for the start
     * position, which may already be gone. Any other start gives its block's stack above it.
     */
    public static Tree findTree(@Nullable BlockGetter reader, BlockPos pos, BlockState brokenState) {
        if (reader == null) return NO_TREE;
        if (!isLog(brokenState) && !isRoot(brokenState)) {
            List<BlockPos> stalk = new ArrayList<>(List.of(pos));
            while (stalk.size() < MAX_LOGS && reader.m_8055_(pos.m_7918_(0, stalk.size(), 0)).m_60734_() == brokenState.m_60734_())
                stalk.add(pos.m_7918_(0, stalk.size(), 0));
            return new Tree(stalk, List.of());
        }
        Set<BlockPos> logs = new LinkedHashSet<>(List.of(pos));
        Deque<BlockPos> frontier = new ArrayDeque<>(logs);
        while (!frontier.isEmpty() && logs.size() < MAX_LOGS) {
            BlockPos log = frontier.poll();
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = -1; dy <= 1; dy++)
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos next = log.m_7918_(dx, dy, dz);
                        BlockState state = reader.m_8055_(next);
                        if ((isLog(state) || isRoot(state)) && logs.add(next)) frontier.add(next);
                    }
        }
        Set<BlockPos> leaves = new LinkedHashSet<>();
        List<BlockPos> ring = new ArrayList<>(logs);
        for (int distance = 1; distance <= MAX_LEAF_DISTANCE; distance++) {
            List<BlockPos> nextRing = new ArrayList<>();
            for (BlockPos from : ring) {
                for (BlockPos next : List.of(from.m_7918_(1, 0, 0), from.m_7918_(-1, 0, 0), from.m_7918_(0, 1, 0),
                        from.m_7918_(0, -1, 0), from.m_7918_(0, 0, 1), from.m_7918_(0, 0, -1))) {
                    if (reader.m_8055_(next).m_204336_(BlockTags.f_13035_) && leaves.add(next)) nextRing.add(next);
                }
            }
            ring = nextRing;
        }
        return new Tree(List.copyOf(logs), List.copyOf(leaves));
    }

    public static class Tree extends AbstractBlockBreakQueue {
        private final List<BlockPos> logs;
        private final List<BlockPos> leaves;

        public Tree(List<BlockPos> logs, List<BlockPos> leaves) {
            this.logs = logs;
            this.leaves = leaves;
        }

        @Override
        public void destroyBlocks(Level world, @Nullable LivingEntity entity, BiConsumer<BlockPos, ItemStack> drop) {
            logs.forEach(pos -> destroyBlock(world, pos, drop));
            leaves.forEach(pos -> destroyBlock(world, pos, drop));
        }
    }
}
