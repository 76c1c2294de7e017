/*
 * Implements a fuel-powered saw: coal or charcoal adds fuel, and using the saw on a block that
 * isSawable accepts fells the whole connected tree or plant through Create's TreeCutter. Fuel is
 * an int in the stack's NBT, read as 0 when absent by getFuel and clamped on write by setFuel. If
 * a right-click does not refuel with coal and the saw is empty, fuel is pulled from the first
 * non-empty FuelCanisterItem in the player's inventory. Each felling costs one fuel whatever the
 * tree's size, and cut blocks drop as item entities thrown outward from the start block.
 */
package net.selvarex.item.custom;

import com.simibubi.create.foundation.utility.AbstractBlockBreakQueue;
import com.simibubi.create.foundation.utility.TreeCutter;
import com.simibubi.create.foundation.utility.VecHelper;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.ChorusPlantBlock;
import net.minecraft.world.level.block.KelpBlock;
import net.minecraft.world.level.block.KelpPlantBlock;
import net.minecraft.world.level.block.StemGrownBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class HandSawItem extends Item {

    /**
     * Capacity: setFuel clamps every write to it, and coal refuelling is refused once getFuel
     * reaches it.
     */
    private static final int MAX_FUEL = 128;
    /**
     * NBT key read by getFuel and written by setFuel.
     */
    private static final String NBT_FUEL = "fuel";

    public HandSawItem(Properties properties) {
        super(properties);
    }

    // =========================================================================
    // CHOP A TREE
    // =========================================================================

    private void destroyTree(Level level, BlockPos startPos, BlockState startState) {

        // A log or tagged start block is removed by breakBlock before the tree search; its drop
        // has start and block position equal, so distance is 0 and the item gets no push.
        if (TreeCutter.isLog(startState) || startState.m_204336_(BlockTags.f_13035_)) {
            breakBlock(level, startPos, startState);
        }

        // Create's dynamic-tree lookup is tried first; only when it finds nothing does findTree
        // search the world from startPos.
        Optional<AbstractBlockBreakQueue> dynamicTree =
                TreeCutter.findDynamicTree(startState.m_60734_(), startPos);

        if (dynamicTree.isPresent()) {
            // Each block the queue breaks reports its position and drop stack to
            // dropItemFromCutTree, which spawns the drop relative to the original start.
            dynamicTree.get().destroyBlocks(level, null,
                    (pos, stack) -> dropItemFromCutTree(level, startPos, pos, stack));
        } else {
            TreeCutter.findTree(level, startPos, startState)
                    .destroyBlocks(level, null, (pos, stack) -> dropItemFromCutTree(level, startPos, pos, stack));
        }
    }

    private void dropItemFromCutTree(Level level, BlockPos startPos, BlockPos pos, ItemStack stack) {
        // Square root of the squared block distance gives true blocks; e.g. a log 10 blocks above
        // the start gives 10.
        float distance = (float) Math.sqrt(pos.m_123331_(startPos));
        Vec3 dropPos = VecHelper.getCenterOf(pos);
        // Drop spawns at the centre of the broken block, not at the player or the start block.
        ItemEntity entity = new ItemEntity(level, dropPos.f_82479_, dropPos.f_82480_, dropPos.f_82481_, stack);
        // Velocity points from the start block toward the cut block with speed distance / 20, so
        // the log 10 blocks up flies off at 0.5 per tick and farther blocks are thrown harder.
        entity.m_20256_(Vec3.m_82528_(pos.m_121996_(startPos)).m_82541_()
                .m_82490_(distance / 20f));
        level.m_7967_(entity);
    }


    // =========================================================================
    // TREE TEST:
    // - Logs and roots (Create + Vanilla)
    // - Bamboo, pumpkins/melons, cactus, sugar cane, kelp, chorus plants
    // - Create dynamic trees
    // =========================================================================

    public static boolean isSawable(BlockState stateToBreak) {

        // -------------------------------------------------------------
        //  EXCLUDE EVERYTHING IN THIS TAG
        // -------------------------------------------------------------
        if (stateToBreak.m_204336_(BlockTags.f_13104_)) return false;

        // -------------------------------------------------------------
        // ALWAYS ALLOW LOGS (Create + Vanilla)
        // -------------------------------------------------------------
        if (TreeCutter.isLog(stateToBreak))return true;
        if (stateToBreak.m_204336_(BlockTags.f_13035_)) return true;
        // Every allow check sits below the exclusion tag check, so a block in that tag is refused
        // even if it is a log or root.
        if (TreeCutter.isRoot(stateToBreak)) return true;

        // Remaining checks go by block class, so subclasses of these plant blocks pass as well.
        Block block = stateToBreak.m_60734_();

        // Bamboo, cactus, sugar cane, kelp, chorus plants
        if (block instanceof BambooStalkBlock) return true;
        if (block instanceof StemGrownBlock) return true;   // pumpkins/melons
        if (block instanceof CactusBlock) return true;
        if (block instanceof SugarCaneBlock) return true;
        if (block instanceof KelpPlantBlock) return true;
        if (block instanceof KelpBlock) return true;
        if (block instanceof ChorusPlantBlock) return true;

        // Create dynamic tree logs
        if (TreeCutter.canDynamicTreeCutFrom(block)) return true;

        // Anything not matched is refused, which makes m_6225_ return FAIL without spending fuel.
        return false;
    }

    // =========================================================================
    // RIGHT CLICK — REFUEL (1 coal OR 1 charcoal)
    // =========================================================================
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack sawStack = player.m_21120_(hand);
        // Coal is read only from the main hand, so with the saw itself in the main hand this stack
        // is the saw and the refuel branch is skipped; refuelling needs the saw in the offhand.
        ItemStack mainhand = player.m_21205_();

        // Only refuel if holding coal or charcoal in main hand AND tool is not full
        if ((mainhand.m_150930_(Items.f_42413_) || mainhand.m_150930_(Items.f_42414_)) &&
                getFuel(sawStack) < MAX_FUEL) {

            int currentFuel = getFuel(sawStack);
            int toAdd = 8;
            // Each coal or charcoal adds 8, capped; e.g. 124 + 8 = 132 becomes 128, the extra 4 is
            // lost and one item is still used.
            int newFuel = Math.min(currentFuel + toAdd, MAX_FUEL);
            setFuel(sawStack, newFuel);

            // Creative players keep the coal.
            if (!player.m_7500_()) mainhand.m_41774_(1);

            // Status message and particles run only on the client side; the fuel change above runs
            // on both.
            if (level.f_46443_) {
                player.m_5661_(
                        Component.m_237110_("item.selvarex.hand_saw.refueled",
                                newFuel, MAX_FUEL),
                        true
                );

                // Particles around player
                for (int i = 0; i < 10; i++) {
                    // Offsets scatter particles within ±0.25 horizontally and 0.5 to 1.0 above the
                    // player's position.
                    double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.5;
                    double offsetY = level.f_46441_.m_188500_() * 0.5 + 0.5;
                    double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.5;
                    level.m_7106_(
                            ParticleTypes.f_123762_,
                            player.m_20185_() + offsetX,
                            player.m_20186_() + offsetY,
                            player.m_20189_() + offsetZ,
                            0, 0.05, 0
                    );
                }
            }

            // The side flag is passed through so the success result differs between client and
            // server.
            return InteractionResultHolder.m_19092_(sawStack, level.f_46443_);
        }

        // Try to auto-fill from inventory canisters
        autoRefuelFromCanister(sawStack, player);

        // Reached whenever coal did not refuel, including when the canister path did add fuel.
        return InteractionResultHolder.m_19098_(sawStack);
    }

    /**
     * Only an empty saw draws fuel, so needed is always MAX_FUEL here; a canister with 50 fills
     * the saw to 50 and drops to 0, one with 300 fills it to 128 and keeps 172.
     */
    private void autoRefuelFromCanister(ItemStack sawStack, Player player) {
        // Only if completely empty
        if (getFuel(sawStack) != 0) return;

        // Search player inventory for a fuel canister with fuel
        for (ItemStack invStack : player.m_150109_().f_35974_) {
            // Canisters are checked in inventory order and empty ones are skipped.
            if (!(invStack.m_41720_() instanceof FuelCanisterItem)) continue;

            int available = FuelCanisterItem.getFuel(invStack);
            if (available <= 0) continue;

            int needed = MAX_FUEL - getFuel(sawStack);
            int taken = Math.min(available, needed);

            // Add to saw
            setFuel(sawStack, getFuel(sawStack) + taken);

            // Remove from canister
            FuelCanisterItem.setFuel(invStack, available - taken);

            // The message is only shown on the client side, though the fuel transfer happens on
            // both.
            if (player.m_9236_().f_46443_) {
                player.m_5661_(
                        Component.m_237110_("item.selvarex.hand_saw.auto_refueled", taken),
                        true
                );
            }
            break; // only auto-fill from one canister at a time
        }
    }

    // =========================================================================
    // FUEL NBT
    // =========================================================================
    private static int getFuel(ItemStack stack) {
        // A stack with no tag or no fuel key reads as 0, so a freshly made saw starts empty.
        if (stack.m_41782_() && stack.m_41783_().m_128441_(NBT_FUEL)) {
            return stack.m_41783_().m_128451_(NBT_FUEL);
        }
        return 0;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Tooltip shows the stored fuel against the 128 capacity.
        int fuel = getFuel(stack);

        tooltip.add(Component.m_237110_("item.selvarex.hand_saw.tooltip.fuel",
                fuel, MAX_FUEL));
    }

    private static void setFuel(ItemStack stack, int fuel) {
        // Clamps before writing: -1 stores 0 and 136 stores 128; the tag is created if the stack
        // has none.
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(0, Math.min(fuel, MAX_FUEL)));
    }

    // =========================================================================
    // RIGHT CLICK ON LOG — START CUTTING (uses fuel)
    // =========================================================================

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPos pos = context.m_8083_();
        BlockState state = context.m_43725_().m_8055_(pos);

        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();

        // No fuel → fail
        if (getFuel(stack) <= 0) {
            if (context.m_43725_().f_46443_) {
                player.m_5661_(Component.m_237115_("item.selvarex.hand_saw.no_fuel"), true);
            }
            return InteractionResult.FAIL;
        }

        // A use without a player, or on an unsawable block, fails without spending fuel.
        if (player == null || !isSawable(state))
            return InteractionResult.FAIL;

        // A saw still on the player's item cooldown refuses to cut.
        if (player.m_36335_().m_41519_(this))
            return InteractionResult.FAIL;

        // The 60-tick cooldown is set before felling, so repeated clicks during it are rejected
        // above.
        player.m_36335_().m_41524_(this, 60);
        destroyTree(context.m_43725_(), pos, state);

        // Consume 1 fuel for the whole tree
        setFuel(stack, getFuel(stack) - 1);

        // Fuel is spent only on this path, after the tree has been cut.
        return InteractionResult.SUCCESS;
    }

    // =========================================================================
    // BREAK ONE LOG
    // =========================================================================
    private void breakBlock(Level level, BlockPos pos, BlockState state) {
        // The block is destroyed with the drop flag false, and one item of the block itself is
        // spawned instead through dropItemFromCutTree.
        level.m_46961_(pos, false);
        dropItemFromCutTree(level, pos, pos, new ItemStack(state.m_60734_()));
    }
}
