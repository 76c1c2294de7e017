/*
 * Keeps an integer fuel level on an item stack under the "fuel" key, clamped to 0..512, and offers
 * static helpers to read, test, spend and add it; GrapplingHookItem reads and writes canisters
 * through getFuel and setFuel. Using the item casts a source-only fluid ray from the player. When
 * the hit block's fluid passes the tag and source checks and the canister is below full, the
 * canister is set to full, the block is replaced, and a sound, game event, stat, criteria trigger
 * and message follow. The tooltip shows the current level against the maximum.
 */
package net.selvarex.item.custom;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class FuelCanisterItem extends Item {
    public static final String NBT_FUEL = "fuel";
    /**
     * Upper bound that setFuel enforces. A refill always jumps straight to this value, and
     * GrapplingHookItem draws at most 256 from it per refuel, so a full canister covers two empty
     * hooks.
     */
    public static final int MAX_FUEL = 512;

    public FuelCanisterItem(Properties settings) {
        super(settings);
    }

    /**
     * Returns 0 when the first check on the stack fails, so a stack that was never written reads
     * as empty rather than failing.
     */
    public static int getFuel(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().m_128451_(NBT_FUEL) : 0;
    }

    public static void setFuel(ItemStack stack, int fuel) {
        // Every write is clamped to 0..MAX_FUEL. For example, setFuel(stack, 600) stores 512 and
        // setFuel(stack, -5) stores 0.
        stack.m_41784_().m_128405_(NBT_FUEL, Math.max(0, Math.min(fuel, MAX_FUEL)));
    }

    /**
     * All or nothing: with 10 stored and amount 12, nothing changes and false is returned; with 12
     * stored and amount 12, the level becomes 0 and true is returned.
     */
    public static boolean consumeFuel(ItemStack stack, int amount) {
        int current = getFuel(stack);
        if (current >= amount) {
            setFuel(stack, current - amount);
            return true;
        }
        return false;
    }

    public static boolean hasFuel(ItemStack stack, int amount) {
        return getFuel(stack) >= amount;
    }

    /**
     * The sum goes through setFuel, so overflow is clipped rather than kept: 500 + 20 stores 512
     * and the extra 20 is lost.
     */
    public static void addFuel(ItemStack stack, int amount) {
        int current = getFuel(stack);
        setFuel(stack, current + amount);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hitResult.m_6662_() != HitResult.Type.BLOCK) {
            return InteractionResultHolder.m_19098_(stack);
        }
        BlockPos pos = hitResult.m_82425_();
        if (!level.m_7966_(player, pos)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        level.m_8055_(pos);
        FluidState fluid = level.m_6425_(pos);
        if (fluid.m_205070_(FluidTags.f_13132_) && fluid.m_76170_()) {
            int current = getFuel(stack);
            // A full canister skips this block and falls through to the final return, so the
            // source block is left in place. Any lower level, even 0 or 511, is raised straight to
            // 512.
            if (current < MAX_FUEL) {
                setFuel(stack, MAX_FUEL);
                // Replace water source with air
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                level.m_5594_(player, pos, SoundEvents.f_11781_, SoundSource.BLOCKS, 1.0F, 1.0F);
                level.m_142346_(player, GameEvent.f_157816_, pos);
                player.m_36246_(Stats.f_12982_.m_12902_(this));
                if (player instanceof ServerPlayer serverPlayer) {
                    // The criteria trigger gets a fresh stack of Items.f_42448_, not the canister
                    // stack.
                    CriteriaTriggers.f_10576_.m_38772_(serverPlayer, new ItemStack(Items.f_42448_));
                }
                // Both arguments are MAX_FUEL because the canister was just filled.
                player.m_5661_(Component.m_237110_("item.selvarex.fuel_canister.refueled", MAX_FUEL, MAX_FUEL), true);
                return InteractionResultHolder.m_19090_(stack);
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        int fuel = getFuel(stack);
        // For example, a stack holding 300 shows 300 against 512.
        tooltip.add(Component.m_237110_("item.selvarex.fuel_canister.tooltip", fuel, MAX_FUEL));
    }
}
