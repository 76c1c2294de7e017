/*
 * Exercises both grappling hooks. A use hooks the first block in the player's line or, for the
 * brass hook, a living entity in line before it, and the result is held in the player's
 * GrapplingState; a second use retracts. Server ticks then pull the player toward the target, or
 * pull a light enough entity toward the player, and a dead target or dead player ends the grapple.
 * Fuel lives in the stack's int tag and is refilled from off-hand items or carried canisters.
 */
package net.selvarex.item;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import net.selvarex.ModTestBase;
import net.selvarex.forge.ModItemsForge;
import net.selvarex.item.custom.GrapplingState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GrapplingHookTest extends ModTestBase {
    /** Each hook with its fuel cap. */
    static Stream<Arguments> hooks() {
        // The regular hook caps fuel at 256 and the brass one at 512.
        return Stream.of(Arguments.of(ModItemsForge.HOOK, 256), Arguments.of(ModItemsForge.BRASS_HOOK, 512));
    }

    /** A player holding the hook with the given fuel, facing a stone block 8 ahead at eye level. */
    private ServerPlayer hooked(RegistryObject<Item> hook, int fuel) {
        ServerPlayer player = player();
        // The block sits at y 1, in the player's line, 8 blocks along +z.
        place(Blocks.STONE, 0, 1, 8);
        hold(player, InteractionHand.MAIN_HAND, stack(hook, "fuel", fuel));
        return player;
    }

    @Test
    void useHooksTheBlockAheadForOneFuelAndUseAgainRetracts() {
        ServerPlayer player = hooked(ModItemsForge.HOOK, 10);
        ItemStack stack = player.m_21205_();
        // The state is fetched once and checked after each use, so the same instance must reflect
        // every change.
        GrapplingState state = GrapplingState.get(player);

        assertEquals(InteractionResult.CONSUME, use(player, InteractionHand.MAIN_HAND));
        assertTrue(state.active);
        // Hooking costs one fuel (10 to 9) and stores the hit point on the block's near face at
        // 8.0.
        assertEquals(8.0, state.target.f_82481_, 1e-9);
        assertEquals(9, tag(stack, "fuel"));

        // The second use retracts for free, clears the target and sends the retracted message
        // after the attached one.
        assertEquals(InteractionResult.CONSUME, use(player, InteractionHand.MAIN_HAND));
        assertFalse(state.active);
        assertNull(state.target);
        assertEquals(9, tag(stack, "fuel"));
        assertEquals(List.of("item.selvarex.grappling_hook.attached_block", "item.selvarex.grappling_hook.retracted"), messages(player));
    }

    @Test
    void aBlockBeyond40IsAMissThatCostsNoFuel() {
        ServerPlayer player = player();
        // A block at z 41 is out of reach: the use still returns CONSUME but hooks nothing and
        // costs no fuel.
        place(Blocks.STONE, 0, 1, 41);
        ItemStack stack = stack(ModItemsForge.HOOK, "fuel", 10);
        hold(player, InteractionHand.MAIN_HAND, stack);
        assertEquals(InteractionResult.CONSUME, use(player, InteractionHand.MAIN_HAND));
        assertFalse(GrapplingState.get(player).active);
        assertEquals(10, tag(stack, "fuel"));
    }

    @ParameterizedTest
    @MethodSource("hooks")
    void emptyHookFailsWithoutACanisterElseFillsFromTheFirstWithFuel(RegistryObject<Item> hook, int maxFuel) {
        ServerPlayer player = player();
        ItemStack stack = stack(hook);
        hold(player, InteractionHand.MAIN_HAND, stack);
        // With no fuel and no canister carried, the use fails with the no_fuel message.
        assertEquals(InteractionResult.FAIL, use(player, InteractionHand.MAIN_HAND));
        assertEquals(List.of("item.selvarex.grappling_hook.no_fuel"), messages(player));

        ItemStack full = stack(ModItemsForge.FUEL_CANISTER, "fuel", 512);
        ItemStack spare = stack(ModItemsForge.FUEL_CANISTER, "fuel", 100);
        // The empty canister in slot 2 is skipped, and the full one in slot 3 fills the hook to
        // its cap. That leaves 256 in it for the regular hook and 0 for the brass one, and the
        // spare in slot 4 is untouched.
        carry(player, 2, stack(ModItemsForge.FUEL_CANISTER));
        carry(player, 3, full);
        carry(player, 4, spare);
        assertEquals(InteractionResult.CONSUME, use(player, InteractionHand.MAIN_HAND));
        assertEquals(maxFuel, tag(stack, "fuel"));
        assertEquals(512 - maxFuel, tag(full, "fuel"));
        assertEquals(100, tag(spare, "fuel"));

        ItemStack low = stack(hook, "fuel", 1);
        hold(player, InteractionHand.MAIN_HAND, low);
        use(player, InteractionHand.MAIN_HAND);
        // With 1 fuel the hook is not treated as empty: its fuel stays at 1 and the spare keeps
        // its 100.
        assertEquals(1, tag(low, "fuel"));
        assertEquals(100, tag(spare, "fuel"));
    }

    @ParameterizedTest
    @MethodSource("hooks")
    void offHandCoalOrCharcoalAddsEightUpToTheCapShownInTheTooltip(RegistryObject<Item> hook, int maxFuel) {
        ServerPlayer player = player();
        ItemStack stack = stack(hook, "fuel", maxFuel - 12);
        hold(player, InteractionHand.OFF_HAND, stack);
        hold(player, InteractionHand.MAIN_HAND, new ItemStack(Items.f_42413_, 3));
        // One main-hand item adds 8 fuel, taking it from 12 under the cap to 4 under, and the
        // stack drops from 3 to 2.
        assertEquals(InteractionResult.CONSUME, use(player, InteractionHand.OFF_HAND));
        assertEquals(maxFuel - 4, tag(stack, "fuel"));
        assertEquals(2, player.m_21205_().m_41613_());

        hold(player, InteractionHand.MAIN_HAND, new ItemStack(Items.f_42414_, 3));
        // An item of f_42414_ adds fuel too, here only the 4 that fit; a further use at the cap
        // consumes nothing, so 2 items remain.
        use(player, InteractionHand.OFF_HAND);
        assertEquals(maxFuel, tag(stack, "fuel"));
        use(player, InteractionHand.OFF_HAND);
        assertEquals(2, player.m_21205_().m_41613_());

        List<Component> tooltip = new ArrayList<>();
        hook.get().m_7373_(stack, level, tooltip, null);
        assertEquals("item.selvarex.grappling_hook.tooltip.fuel", tooltip.get(0).getKey());
        // The first tooltip line shows the current fuel and the cap, which are equal here.
        assertArrayEquals(new Object[] {maxFuel, maxFuel}, tooltip.get(0).getArgs());
    }

    @Test
    void brassHookTakesAnEntityInTheLineBeforeTheBlock() {
        ServerPlayer player = hooked(ModItemsForge.BRASS_HOOK, 10);
        // The mob stands at z 5.5, between the player and the block at z 8.
        LivingEntity mob = mob(0.5, 5.5, 20);
        GrapplingState state = GrapplingState.get(player);

        use(player, InteractionHand.MAIN_HAND);
        assertSame(mob, state.targetEntity);
        assertNull(state.target);
        // Hooking an entity deals 1 damage and costs 1 fuel, and the block target stays null.
        assertEquals(19, mob.getHealth());
        assertEquals(9, tag(player.m_21205_(), "fuel"));
        assertEquals("item.selvarex.grappling_hook.attached_entity", messages(player).get(0));

        use(player, InteractionHand.MAIN_HAND);
        // After the retract the mob is moved off the line, so the next use hooks the block and
        // does not hurt the mob again.
        mob.setPos(5, 0, 5.5);
        use(player, InteractionHand.MAIN_HAND);
        assertNull(state.targetEntity);
        assertEquals(8.0, state.target.f_82481_, 1e-9);
        assertEquals(19, mob.getHealth());

        use(player, InteractionHand.MAIN_HAND);
        mob.setPos(0.5, 0, 5.5);
        // The mob is back in line, but a block at z 3 stands in front of it, so the nearer block
        // is hooked and the mob is left alone.
        place(Blocks.STONE, 0, 1, 3);
        use(player, InteractionHand.MAIN_HAND);
        assertNull(state.targetEntity);
        assertEquals(3.0, state.target.f_82481_, 1e-9);
        assertEquals(19, mob.getHealth());
    }

    @Test
    void tickPullsThePlayerTowardTheHookedBlockUpTo1point5() {
        ServerPlayer player = hooked(ModItemsForge.HOOK, 10);
        use(player, InteractionHand.MAIN_HAND);
        tick(1);
        // After a single tick the player already moves toward the block.
        assertTrue(player.m_20184_().f_82481_ > 0.09);
        tick(19);
        // By tick 20 the pull has reached a speed of exactly 1.5.
        assertEquals(1.5, player.m_20184_().m_82553_(), 1e-9);
        assertTrue(player.m_20184_().f_82481_ > 1.1);
    }

    @Test
    void tickPullsAHookedEntityUnder100MaxHealthTowardThePlayerUpTo1point5() {
        ServerPlayer player = hooked(ModItemsForge.BRASS_HOOK, 10);
        LivingEntity mob = mob(0.5, 5.5, 99);
        use(player, InteractionHand.MAIN_HAND);
        tick(1);
        // An entity with max health 99 is pulled toward the player, and the player stays still.
        assertTrue(mob.m_20184_().f_82481_ < -0.1);
        assertEquals(Vec3.ZERO, player.m_20184_());
        tick(19);
        assertEquals(1.5, mob.m_20184_().m_82553_(), 1e-9);
    }

    @Test
    void tickPullsThePlayerTowardAHookedEntityOf100MaxHealth() {
        ServerPlayer player = hooked(ModItemsForge.BRASS_HOOK, 10);
        LivingEntity mob = mob(0.5, 5.5, 100);
        use(player, InteractionHand.MAIN_HAND);
        tick(1);
        // At max health 100 the roles swap: the player is pulled and the entity stays still.
        assertTrue(player.m_20184_().f_82481_ > 0.1);
        assertEquals(Vec3.ZERO, mob.m_20184_());
    }

    @Test
    void aDeadTargetEndsTheGrapple() {
        ServerPlayer player = hooked(ModItemsForge.BRASS_HOOK, 10);
        LivingEntity mob = mob(0.5, 5.5, 20);
        use(player, InteractionHand.MAIN_HAND);
        // 100 damage kills the 20-health mob before the tick runs.
        mob.m_6469_(player.m_269291_().m_269075_(player), 100);
        tick(1);
        GrapplingState state = GrapplingState.get(player);
        assertFalse(state.active);
        assertNull(state.targetEntity);
        // The tick ends the grapple, clears the entity target and gives the dead mob no pull.
        assertEquals(Vec3.ZERO, mob.m_20184_());
    }

    @Test
    void aDeadPlayersGrappleIsClearedAtTheEndOfTheTick() {
        ServerPlayer player = hooked(ModItemsForge.HOOK, 10);
        use(player, InteractionHand.MAIN_HAND);
        // The player is killed by its own damage source; one tick later the grapple is fully
        // reset, including its tick count.
        player.m_6469_(player.m_269291_().m_269075_(player), 100);
        tick(1);
        GrapplingState state = GrapplingState.get(player);
        assertFalse(state.active);
        assertNull(state.target);
        assertEquals(0, state.ticksActive);
    }
}
