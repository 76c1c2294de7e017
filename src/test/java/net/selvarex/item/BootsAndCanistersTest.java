/*
 * Exercises the rocket boots and the two canisters on a fresh level. The boots take fuel from
 * off-hand items, fly while worn and sneaking, push nearby entities on a hard landing and refill
 * from carried canisters. Each canister fills from the fluid source block the player aims at and
 * takes only its own fluid. Fuel and water are read from the stacks' int tags.
 */
package net.selvarex.item;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import net.selvarex.ModTestBase;
import net.selvarex.forge.ModItemsForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BootsAndCanistersTest extends ModTestBase {
    /**
     * Puts the boots in armour slot 0, where these tests expect worn boots to be.
     */
    private ServerPlayer wearing(ItemStack boots) {
        ServerPlayer player = player();
        player.m_150109_().armor.set(0, boots);
        return player;
    }

    private Block blockAt(int x, int y, int z) {
        // Reads back the block at a position, to see what a fluid source became.
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    @Test
    void coalInTheOffHandFuelsOnePerItemUpToTheCap() {
        ServerPlayer player = player();
        ItemStack boots = stack(ModItemsForge.ROCKET_BOOTS, "fuel", 195);
        hold(player, InteractionHand.MAIN_HAND, boots);
        hold(player, InteractionHand.OFF_HAND, new ItemStack(Items.f_42413_, 10));

        // Each off-hand item adds one fuel up to the 200 cap, so from 195 five of the ten items
        // are used.
        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.MAIN_HAND));
        assertEquals(200, tag(boots, "fuel"));
        assertEquals(5, player.m_21206_().m_41613_());
        // At the cap the use passes and takes no more items.
        assertEquals(InteractionResult.PASS, use(player, InteractionHand.MAIN_HAND));
        assertEquals(5, player.m_21206_().m_41613_());
    }

    @Test
    void wornBootsFlyWhileSneakingBurnFuelAndFreezeWaterBelow() {
        ItemStack boots = stack(ModItemsForge.ROCKET_BOOTS, "fuel", 5);
        ServerPlayer player = wearing(boots);
        player.setShiftKeyDown(true);
        player.setRot(0, 60);
        // A fall distance of 5 is set so that its reset during flight can be checked.
        player.f_19789_ = 5;
        // A source of Blocks.f_49990_ lies right under the player; the flight turns it into
        // Blocks.f_50652_.
        place(Blocks.f_49990_, 0, -1, 0);

        // Nine ticks of flight cost no fuel yet, give a velocity of 0.2 up and 0.1 along +z, and
        // clear the fall distance.
        tick(9);
        assertEquals(5, tag(boots, "fuel"));
        assertVelocity(player, 0, 0.2, 0.1);
        assertEquals(0, player.f_19789_);
        assertEquals(Blocks.f_50652_, blockAt(0, -1, 0));
        // The tenth tick burns the first fuel, so flight costs one fuel per ten ticks.
        tick(1);
        assertEquals(4, tag(boots, "fuel"));
    }

    @Test
    void noFlightWithoutFuelOrWithBootsOnlyCarried() {
        ServerPlayer player = wearing(stack(ModItemsForge.ROCKET_BOOTS));
        player.setShiftKeyDown(true);
        place(Blocks.f_49990_, 0, -1, 0);
        tick(1);
        // Empty boots give no lift and leave the block below unchanged.
        assertVelocity(player, 0, 0, 0);
        assertEquals(Blocks.f_49990_, blockAt(0, -1, 0));

        player.m_150109_().armor.set(0, ItemStack.EMPTY);
        ItemStack carried = stack(ModItemsForge.ROCKET_BOOTS, "fuel", 5);
        carry(player, 1, carried);
        // Boots carried in an inventory slot do nothing: no lift, and no fuel used in ten ticks.
        tick(10);
        assertVelocity(player, 0, 0, 0);
        assertEquals(5, tag(carried, "fuel"));

        ItemStack worn = stack(ModItemsForge.ROCKET_BOOTS, "fuel", 5);
        player.m_150109_().armor.set(0, worn);
        tick(10);
        // Once worn, the same ten ticks cost one fuel, and only the worn pair pays.
        assertEquals(4, tag(worn, "fuel"));
        assertEquals(5, tag(carried, "fuel"));
    }

    @Test
    void landingAfterAFallOfSpeedOnePushesNearbyEntitiesOnce() {
        ServerPlayer player = wearing(stack(ModItemsForge.ROCKET_BOOTS));
        LivingEntity near = mob(2.5, 0.5, 20);
        LivingEntity far = mob(0.5, 3.5, 20);
        // The player falls at a downward speed of exactly 1 before landing. The mob 2 blocks along
        // +x is pushed 1 along +x and 0.5 up, while the mob 3 blocks along +z is out of range.
        player.m_20256_(new Vec3(0, -1, 0));
        tick(1);
        player.setOnGround(true);
        tick(2);
        assertVelocity(near, 1, 0.5, 0);
        assertVelocity(far, 0, 0, 0);

        near.m_20256_(Vec3.ZERO);
        player.setOnGround(false);
        // At 0.99, just under 1, the landing pushes nothing.
        player.m_20256_(new Vec3(0, -0.99, 0));
        tick(1);
        player.setOnGround(true);
        tick(1);
        assertVelocity(near, 0, 0, 0);
    }

    @Test
    void wornBootsRefillFromTheFirstCanisterThatHoldsFuel() {
        ItemStack boots = stack(ModItemsForge.ROCKET_BOOTS, "fuel", 150);
        ServerPlayer player = wearing(boots);
        ItemStack canister = stack(ModItemsForge.FUEL_CANISTER, "fuel", 100);
        carry(player, 2, canister);
        tick(1);
        // A refill takes only what fits: 150 plus 50 reaches the 200 cap and leaves 50 in the
        // canister.
        assertEquals(200, tag(boots, "fuel"));
        assertEquals(50, tag(canister, "fuel"));

        ItemStack low = stack(ModItemsForge.ROCKET_BOOTS, "fuel", 100);
        player.m_150109_().armor.set(0, low);
        // The empty canister in slot 1 is skipped, and the one in slot 2, still holding 50, gives
        // all of it: 100 becomes 150.
        carry(player, 1, stack(ModItemsForge.FUEL_CANISTER));
        tick(1);
        assertEquals(150, tag(low, "fuel"));
        assertEquals(0, tag(canister, "fuel"));
    }

    /** Each canister with its fluid, the other fluid, its tag key and its message keys. */
    static Stream<Arguments> canisters() {
        return Stream.of(
                Arguments.of(ModItemsForge.FUEL_CANISTER, Blocks.LAVA, Blocks.f_49990_, "fuel",
                        "item.selvarex.fuel_canister.refueled", "item.selvarex.fuel_canister.tooltip"),
                Arguments.of(ModItemsForge.WATER_CANISTER, Blocks.f_49990_, Blocks.LAVA, "water",
                        "item.selvarex.water_canister.refilled", "item.selvarex.water_canister.tooltip.water"));
    }

    @ParameterizedTest
    @MethodSource("canisters")
    void fillsToTheMaxFromTheSourceAimedAt(RegistryObject<Item> item, Block fluid, Block other, String key, String message, String tooltip) {
        ServerPlayer player = player();
        // With this rotation the player aims at the block two ahead at ground level, where the
        // fluid is placed.
        player.setRot(0, 45);
        ItemStack canister = stack(item, key, 100);
        hold(player, InteractionHand.MAIN_HAND, canister);
        List<Component> lines = new ArrayList<>();
        item.get().m_7373_(canister, level, lines, null);
        assertEquals(tooltip, lines.get(0).getKey());
        // The first tooltip line carries the current amount and the 512 cap.
        assertArrayEquals(new Object[] {100, 512}, lines.get(0).getArgs());

        place(fluid, 0, 0, 2);
        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.MAIN_HAND));
        // One source fills the canister from 100 to the 512 cap, turns the block into
        // Blocks.f_50016_ and sends exactly one message.
        assertEquals(512, tag(canister, key));
        assertEquals(Blocks.f_50016_, blockAt(0, 0, 2));
        assertEquals(List.of(message), messages(player));
    }

    @Test
    void waterCanisterTakesOnlyTheWaterOfAWaterloggedBlock() {
        ServerPlayer player = player();
        player.setRot(0, 45);
        ItemStack canister = stack(ModItemsForge.WATER_CANISTER);
        hold(player, InteractionHand.MAIN_HAND, canister);
        BlockPos pos = new BlockPos(0, 0, 2);
        level.m_46597_(pos, Blocks.OAK_SLAB.m_49966_().m_61124_(BlockStateProperties.f_61362_, true));
        assertEquals(InteractionResult.SUCCESS, use(player, InteractionHand.MAIN_HAND));
        assertEquals(512, tag(canister, "water"));
        // The slab stays in place; only its water is taken, which leaves an empty fluid state.
        assertEquals(Blocks.OAK_SLAB, blockAt(0, 0, 2));
        assertTrue(level.m_6425_(pos).isEmpty());
    }

    @ParameterizedTest
    @MethodSource("canisters")
    void fullOrAimedAtTheOtherFluidPasses(RegistryObject<Item> item, Block fluid, Block other, String key) {
        ServerPlayer player = player();
        player.setRot(0, 45);
        ItemStack canister = stack(item, key, 100);
        hold(player, InteractionHand.MAIN_HAND, canister);
        place(other, 0, 0, 2);
        // Aimed at the other fluid, the use passes, and neither the canister nor the block
        // changes.
        assertEquals(InteractionResult.PASS, use(player, InteractionHand.MAIN_HAND));
        assertEquals(100, tag(canister, key));
        assertEquals(other, blockAt(0, 0, 2));

        hold(player, InteractionHand.MAIN_HAND, stack(item, key, 512));
        place(fluid, 0, 0, 2);
        // A full canister passes even when aimed at its own fluid, leaves the source in place and
        // sends no message.
        assertEquals(InteractionResult.PASS, use(player, InteractionHand.MAIN_HAND));
        assertEquals(fluid, blockAt(0, 0, 2));
        assertTrue(messages(player).isEmpty());
    }
}
