/*
 * Keeps a water level in the stack's NBT, clamped to 0..MAX_WATER, and refills it completely when
 * the player right-clicks a water source or a waterlogged block. The public static helpers let
 * other code read, test, spend and add water on any stack, with consumeWater spending all or
 * nothing. A refill removes the water from the world, plays a sound, emits a game event, records a
 * use stat and, for server players, fires an advancement trigger.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class WaterCanisterItem extends Item {

    /**
     * NBT key shared by all helpers on this class.
     */
    public static final String NBT_WATER = "water";
    /**
     * Upper bound enforced by setWater and the amount a refill always sets.
     */
    public static final int MAX_WATER = 512;

    public WaterCanisterItem(Properties settings) {
        super(settings);
    }

    // -----------------------------
    // STATIC HELPERS
    // -----------------------------
    public static int getWater(ItemStack stack) {
        // No tag reads as 0; a tag without this key also reads 0 through the int lookup.
        return stack.m_41782_() ? stack.m_41783_().m_128451_(NBT_WATER) : 0;
    }

    public static void setWater(ItemStack stack, int water) {
        // Clamps before writing, e.g. 600 stores 512 and -5 stores 0.
        stack.m_41784_().m_128405_(NBT_WATER, Math.max(0, Math.min(water, MAX_WATER)));
    }

    /** Consume some water from the canister */
    public static boolean consumeWater(ItemStack stack, int amount) {
        int current = getWater(stack);
        // All or nothing: asking 20 from 30 leaves 10 and returns true, asking 40 from 30 changes
        // nothing and returns false.
        if (current >= amount) {
            setWater(stack, current - amount);
            return true;
        }
        return false;
    }

    /** Whether the canister holds at least the given amount of water */
    public static boolean hasWater(ItemStack stack, int amount) {
        return getWater(stack) >= amount;
    }

    /** Adds water */
    public static void addWater(ItemStack stack, int amount) {
        // The sum goes through setWater, so 500 + 50 stores 512 and the excess 12 is dropped.
        int current = getWater(stack);
        setWater(stack, current + amount);
    }

    // -----------------------------
    // RIGHT CLICK: REFILL BY CLICKING WATER
    // -----------------------------
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Ray trace from the player's view that stops only at fluid source blocks.
        BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);

        // Missing every block passes so other handlers can act.
        if (hitResult.m_6662_() != HitResult.Type.BLOCK)
            return InteractionResultHolder.m_19098_(stack);

        BlockPos pos = hitResult.m_82425_();

        // Positions the player may not modify fail outright.
        if (!level.m_7966_(player, pos)) return InteractionResultHolder.m_19100_(stack);

        BlockState state = level.m_8055_(pos);
        FluidState fluid = level.m_6425_(pos);

        // Only water-tagged source fluid refills; other fluids fall through to pass.
        if (fluid.m_205070_(FluidTags.f_13131_) && fluid.m_76170_()) {

            int current = getWater(stack);
            // A full canister passes and leaves the water in the world.
            if (current >= MAX_WATER) {
                return InteractionResultHolder.m_19098_(stack);
            }

            // Refill; a waterlogged block gives up only its water, a water source turns to air
            setWater(stack, MAX_WATER);
            level.m_46597_(pos, state.m_61138_(BlockStateProperties.f_61362_)
                    ? state.m_61124_(BlockStateProperties.f_61362_, false) : Blocks.f_50016_.m_49966_());

            // SFX
            level.m_5594_(player, pos, SoundEvents.f_11781_,
                    SoundSource.BLOCKS, 1.0F, 1.0F);
            // Game event at the emptied position so listeners register the fluid pickup.
            level.m_142346_(player, GameEvent.f_157816_, pos);

            // Stats + Advancement
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            // The advancement trigger needs a server player, so the client side skips it.
            if (player instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.f_10576_.m_38772_(serverPlayer, new ItemStack(Items.f_42447_));
            }

            // Message always reports 512 of 512, because a refill fills completely.
            player.m_5661_(
                    Component.m_237110_("item.selvarex.water_canister.refilled", MAX_WATER, MAX_WATER),
                    true
            );

            return InteractionResultHolder.m_19090_(stack);
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Tooltip shows the stored water against the 512 capacity.
        int water = getWater(stack);

        tooltip.add(Component.m_237110_(
                "item.selvarex.water_canister.tooltip.water",
                water, MAX_WATER
        ));
    }
}
