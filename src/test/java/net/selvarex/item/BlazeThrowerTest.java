/*
 * Drives both blaze throwers through the server's right-click handling and the tick loop, and
 * reads their state back from the int tags fuel, water, overheat and charge. A plain use fires a
 * short shot and a sneaking use charges and releases a blast. An off-hand use refills from the
 * main-hand item, and carried canisters refill an empty tank on each tick. Parameterized cases run
 * once per thrower, with its fuel cap and reach.
 */
package net.selvarex.item;

import java.util.stream.Stream;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;
import net.selvarex.ModTestBase;
import net.selvarex.forge.ModItemsForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlazeThrowerTest extends ModTestBase {
    /** Each thrower with its fuel cap and its shot's reach. */
    static Stream<Arguments> throwers() {
        // The regular thrower caps fuel at 256 and reaches 5 blocks; the brass one caps at 512 and
        // reaches 8.
        return Stream.of(Arguments.of(ModItemsForge.BLAZE_THROWNER, 256, 5), Arguments.of(ModItemsForge.BRASS_BLAZE_THROWNER, 512, 8));
    }

    @ParameterizedTest
    @MethodSource("throwers")
    void shotBurnsAndHurtsWithinReach(RegistryObject<Item> thrower, int maxFuel, int reach) {
        ServerPlayer player = player();
        ItemStack stack = stack(thrower, "fuel", 20);
        hold(player, InteractionHand.MAIN_HAND, stack);
        // The player stands at z 0.5, so this mob is exactly reach blocks ahead and the far one is
        // two blocks beyond that.
        LivingEntity near = mob(0.5, 0.5 + reach, 20);
        LivingEntity far = mob(0.5, 0.5 + reach + 2, 20);

        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.MAIN_HAND));
        // A shot costs one fuel and adds one heat: fuel goes from 20 to 19 and overheat from 0 to
        // 1.
        assertEquals(19, tag(stack, "fuel"));
        assertEquals(1, tag(stack, "overheat"));
        assertTrue(near.getHealth() < 20 && near.getRemainingFireTicks() > 0);
        assertEquals(20, far.getHealth());
    }

    @ParameterizedTest
    @MethodSource("throwers")
    void sneakUseChargesAndFullReleaseBlasts(RegistryObject<Item> thrower) {
        ServerPlayer player = player();
        player.setShiftKeyDown(true);
        ItemStack stack = stack(thrower, "fuel", 100);
        hold(player, InteractionHand.MAIN_HAND, stack);
        LivingEntity mob = mob(1.5, 1.5, 20);

        // Sneaking makes the use start a held charge instead of firing.
        assertEquals(InteractionResult.CONSUME, use(player, InteractionHand.MAIN_HAND));
        assertTrue(player.isUsingItem());
        tick(40);
        // Charge grows by one per tick while the item is held, so it reads 40 after 40 ticks.
        assertEquals(40, tag(stack, "charge"));
        // Releasing at full charge spends 10 fuel (100 to 90), adds 50 heat, resets the charge and
        // starts a cooldown.
        player.m_21253_();

        assertEquals(90, tag(stack, "fuel"));
        assertEquals(50, tag(stack, "overheat"));
        assertEquals(0, tag(stack, "charge"));
        assertTrue(mob.getHealth() < 20 && mob.getRemainingFireTicks() > 0);
        assertTrue(cooling(player, thrower));
        // The cooldown lasts 80 ticks: it is still running after 79 and over after the 80th.
        tick(79);
        assertTrue(cooling(player, thrower));
        tick(1);
        assertFalse(cooling(player, thrower));
    }

    @ParameterizedTest
    @MethodSource("throwers")
    void earlyReleaseOrLowFuelGivesNoBlast(RegistryObject<Item> thrower) {
        ServerPlayer player = player();
        player.setShiftKeyDown(true);
        ItemStack stack = stack(thrower, "fuel", 100);
        hold(player, InteractionHand.MAIN_HAND, stack);
        use(player, InteractionHand.MAIN_HAND);
        // This is one tick short of the 40 needed, so the release spends no fuel and starts no
        // cooldown.
        tick(39);
        player.m_21253_();
        assertEquals(100, tag(stack, "fuel"));
        assertEquals(0, tag(stack, "charge"));
        assertFalse(cooling(player, thrower));

        ItemStack low = stack(thrower, "fuel", 9);
        hold(player, InteractionHand.MAIN_HAND, low);
        // With 9 fuel, under the 10 a blast spent above, the sneaking use fails and no charge
        // starts.
        assertEquals(InteractionResult.FAIL, use(player, InteractionHand.MAIN_HAND));
        assertFalse(player.isUsingItem());
    }

    @ParameterizedTest
    @MethodSource("throwers")
    void emptyThrowerDrawsOneFuelFromACanisterOrFails(RegistryObject<Item> thrower) {
        ServerPlayer player = player();
        ItemStack stack = stack(thrower);
        hold(player, InteractionHand.MAIN_HAND, stack);
        ItemStack canister = stack(ModItemsForge.FUEL_CANISTER, "fuel", 5);
        carry(player, 3, canister);

        // The empty tank draws exactly one fuel from the canister in slot 3 (5 to 4) and fires
        // with it, so heat rises to 1.
        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.MAIN_HAND));
        assertEquals(4, tag(canister, "fuel"));
        assertEquals(1, tag(stack, "overheat"));

        carry(player, 3, ItemStack.EMPTY);
        // With no canister left, the use fails and heat stays unchanged.
        assertEquals(InteractionResult.FAIL, use(player, InteractionHand.MAIN_HAND));
        assertEquals(1, tag(stack, "overheat"));

        Player client = new Player(new ClientLevel());
        hold(client, InteractionHand.MAIN_HAND, stack(thrower));
        // On a client level the item's use method is called directly; it fails and shows the
        // no_fuel message.
        assertEquals(InteractionResult.FAIL, thrower.get().m_7203_(client.m_9236_(), client, InteractionHand.MAIN_HAND).getResult());
        assertEquals("item.selvarex.blazethrower.no_fuel", messages(client).get(0));
    }

    @ParameterizedTest
    @MethodSource("throwers")
    void offHandRefillsFromCoalAndWaterBucketUpToTheCap(RegistryObject<Item> thrower, int maxFuel) {
        ServerPlayer player = player();
        // The thrower sits in the off hand and refills from the main-hand item; fuel starts 4
        // under the cap and water 10 under.
        ItemStack stack = stack(thrower, "fuel", maxFuel - 4, "water", maxFuel - 10);
        hold(player, InteractionHand.OFF_HAND, stack);
        hold(player, InteractionHand.MAIN_HAND, new ItemStack(Items.f_42413_, 3));

        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.OFF_HAND));
        assertEquals(maxFuel, tag(stack, "fuel"));
        // One item of the three is used even though only 4 fuel fit; the rest of the stack stays.
        assertEquals(2, player.m_21205_().m_41613_());

        hold(player, InteractionHand.MAIN_HAND, new ItemStack(Items.f_42447_));
        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.OFF_HAND));
        assertEquals(maxFuel, tag(stack, "water"));
        // After the water refill, the main-hand item is f_42446_ in place of f_42447_.
        assertTrue(player.m_21205_().m_150930_(Items.f_42446_));
    }

    @Test
    void overheatCoolsOnlyAfterTheDelayAndOnlyWithWater() {
        ServerPlayer player = player();
        ItemStack stack = stack(ModItemsForge.BLAZE_THROWNER, "fuel", 20, "water", 2);
        hold(player, InteractionHand.MAIN_HAND, stack);
        // Three shots leave heat at 3, and the first 40 ticks do not lower it.
        for (int i = 0; i < 3; i++) use(player, InteractionHand.MAIN_HAND);
        tick(40);
        assertEquals(3, tag(stack, "overheat"));
        tick(5);
        // Within the next 5 ticks heat drops by 2 and both water points are used, so cooling stops
        // at 1 once the water runs out.
        assertEquals(1, tag(stack, "overheat"));
        assertEquals(0, tag(stack, "water"));
    }

    @Test
    void shootingAtFullHeatSetsThePlayerOnFire() {
        ServerPlayer player = player();
        ItemStack stack = stack(ModItemsForge.BLAZE_THROWNER, "fuel", 20, "overheat", 99);
        hold(player, InteractionHand.MAIN_HAND, stack);
        use(player, InteractionHand.MAIN_HAND);
        // Heat caps at 100: the shot from 99 reaches it, sets the player on fire and sends the
        // overheated message.
        assertEquals(100, tag(stack, "overheat"));
        assertTrue(player.getRemainingFireTicks() > 0);
        assertEquals("item.selvarex.blazethrower.overheated", messages(player).get(0));
    }

    @Test
    void inventoryTickRefillsAnEmptyTankFromTheFirstCanisterThatHoldsSome() {
        ServerPlayer player = player();
        ItemStack stack = stack(ModItemsForge.BLAZE_THROWNER);
        carry(player, 1, stack);
        ItemStack fuel = stack(ModItemsForge.FUEL_CANISTER, "fuel", 300);
        ItemStack water = stack(ModItemsForge.WATER_CANISTER, "water", 100);
        carry(player, 2, fuel);
        carry(player, 3, water);
        // One tick fills the empty tank to the 256 cap from the canister in slot 2, leaving 300
        // minus 256 = 44; water moves the same way, all 100 of it.
        tick(1);
        assertEquals(256, tag(stack, "fuel"));
        assertEquals(44, tag(fuel, "fuel"));
        assertEquals(100, tag(stack, "water"));
        assertEquals(0, tag(water, "water"));

        ItemStack dry = stack(ModItemsForge.BLAZE_THROWNER);
        carry(player, 1, dry);
        // The empty canister in slot 2 is skipped, and the one in slot 4 gives all its 100, which
        // is below the 256 cap.
        carry(player, 2, stack(ModItemsForge.FUEL_CANISTER));
        carry(player, 4, stack(ModItemsForge.FUEL_CANISTER, "fuel", 100));
        tick(1);
        assertEquals(100, tag(dry, "fuel"));
    }
}
