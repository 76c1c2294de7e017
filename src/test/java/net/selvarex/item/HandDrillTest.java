package net.selvarex.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.selvarex.ModTestBase;
import net.selvarex.forge.ModItemsForge;

import org.junit.jupiter.api.Test;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static net.selvarex.forge.ModItemsForge.HAND_DRILL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HandDrillTest extends ModTestBase {
    /** Fills the 3x3x3 cube centred at (x, y, z) with stone. */
    private void cube(int x, int y, int z) {
        for (int i = -1; i <= 1; i++) for (int j = -1; j <= 1; j++) for (int k = -1; k <= 1; k++) place(Blocks.STONE, x + i, y + j, z + k);
    }

    /** How many blocks of the 3x3x3 cube centred at (x, y, z) are not air. */
    private int solid(int x, int y, int z) {
        int n = 0;
        for (int i = -1; i <= 1; i++) for (int j = -1; j <= 1; j++) for (int k = -1; k <= 1; k++) n += air(x + i, y + j, z + k) ? 0 : 1;
        return n;
    }

    private boolean air(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60795_();
    }

    private ServerPlayer drilling(ItemStack drill) {
        ServerPlayer player = player();
        hold(player, MAIN_HAND, drill);
        return player;
    }

    @Test
    void breakClearsTheFaceLayerSkippingAirAndBedrockForOneFuelAndWater() {
        ItemStack drill = stack(HAND_DRILL, "fuel", 5, "water", 5);
        ServerPlayer player = drilling(drill);
        cube(0, 1, 3);
        place(Blocks.BEDROCK, 1, 2, 2);
        level.m_46597_(new BlockPos(-1, 0, 2), Blocks.f_50016_.m_49966_());

        player.gameMode.destroyBlock(new BlockPos(0, 1, 2));
        assertTrue(air(0, 1, 2) && air(1, 0, 2) && air(-1, 2, 2));
        assertFalse(air(1, 2, 2));
        assertEquals(19, solid(0, 1, 3));
        assertEquals(7, drops().size());
        assertEquals(4, tag(drill, "fuel"));
        assertEquals(4, tag(drill, "water"));
    }

    @Test
    void aNeighbourWhoseBreakEventIsCancelledStands() {
        BlockPos claimed = new BlockPos(1, 1, 2);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, BlockEvent.BreakEvent.class, event -> {
            if (event.getLevel() == level && event.getPos().equals(claimed)) event.setCanceled(true);
        });
        ServerPlayer player = drilling(stack(HAND_DRILL, "fuel", 5, "water", 5));
        cube(0, 1, 3);
        player.gameMode.destroyBlock(new BlockPos(0, 1, 2));
        assertTrue(air(0, 1, 2) && air(-1, 1, 2) && air(1, 0, 2));
        assertFalse(air(1, 1, 2));
        assertEquals(8, drops().size());
    }

    @Test
    void eachFaceAxisClearsItsOwnPlane() {
        ItemStack drill = stack(HAND_DRILL, "fuel", 5, "water", 5);
        ServerPlayer player = drilling(drill);
        cube(3, 1, 0);
        cube(0, -2, 0);
        player.setRot(-90, 0);
        player.gameMode.destroyBlock(new BlockPos(2, 1, 0));
        player.setRot(0, 90);
        player.gameMode.destroyBlock(new BlockPos(0, -1, 0));
        assertEquals(18, solid(3, 1, 0));
        assertTrue(air(2, 0, -1) && air(2, 2, 1));
        assertEquals(18, solid(0, -2, 0));
        assertTrue(air(-1, -1, -1) && air(1, -1, 1));
        assertEquals(3, tag(drill, "fuel"));
    }

    @Test
    void crouchingBreaksOnlyTheTargetBlock() {
        ItemStack drill = stack(HAND_DRILL, "fuel", 5, "water", 5);
        ServerPlayer player = drilling(drill);
        player.setPose(Pose.CROUCHING);
        cube(0, 1, 3);
        player.gameMode.destroyBlock(new BlockPos(0, 1, 2));
        assertTrue(air(0, 1, 2));
        assertEquals(26, solid(0, 1, 3));
        assertEquals(4, tag(drill, "water"));
    }

    @Test
    void emptyDrillLeavesTheBreakToVanilla() {
        ItemStack drill = stack(HAND_DRILL, "water", 5);
        ServerPlayer player = drilling(drill);
        cube(0, 1, 3);
        assertTrue(player.gameMode.destroyBlock(new BlockPos(0, 1, 2)));
        assertEquals(26, solid(0, 1, 3));
        assertEquals(5, tag(drill, "water"));
        assertEquals(0, tag(drill, "fuel"));
    }

    @Test
    void miningSpeedIsTenOnlyWithFuelAndWater() {
        var stone = Blocks.STONE.m_49966_();
        assertEquals(10.0F, HAND_DRILL.get().m_8102_(stack(HAND_DRILL, "fuel", 1, "water", 1), stone));
        assertEquals(0.0F, HAND_DRILL.get().m_8102_(stack(HAND_DRILL, "fuel", 1), stone));
        assertEquals(0.0F, HAND_DRILL.get().m_8102_(stack(HAND_DRILL, "water", 1), stone));
    }

    @Test
    void aDrillInTheOffHandRefusesTheMainHandBreak() {
        ItemStack drill = stack(HAND_DRILL, "fuel", 5, "water", 5);
        ServerPlayer player = drilling(drill);
        place(Blocks.STONE, 0, 1, 2);
        for (ItemStack off : new ItemStack[] {stack(HAND_DRILL), stack(HAND_DRILL, "fuel", 5, "water", 5)}) {
            hold(player, OFF_HAND, off);
            assertFalse(player.gameMode.destroyBlock(new BlockPos(0, 1, 2)));
            assertFalse(air(0, 1, 2));
        }
        assertEquals(5, tag(drill, "fuel"));
        assertTrue(messages(player).isEmpty());

        Player client = new Player(new ClientLevel());
        hold(client, OFF_HAND, stack(HAND_DRILL, "fuel", 5));
        assertFalse(HAND_DRILL.get().m_6777_(Blocks.STONE.m_49966_(), client.m_9236_(), new BlockPos(0, 1, 2), client));
        assertEquals("item.selvarex.hand_drill.no_fuel_or_water", messages(client).get(0));
    }

    @Test
    void offHandCoalAddsEightUpToTheCapAndABucketSixtyFour() {
        ServerPlayer player = player();
        ItemStack drill = stack(HAND_DRILL, "fuel", 244);
        hold(player, OFF_HAND, drill);
        hold(player, MAIN_HAND, new ItemStack(Items.f_42413_, 5));
        assertEquals(InteractionResult.SUCCESS, use(player, OFF_HAND));
        assertEquals(252, tag(drill, "fuel"));
        use(player, OFF_HAND);
        assertEquals(256, tag(drill, "fuel"));
        assertEquals(InteractionResult.PASS, use(player, OFF_HAND));
        assertEquals(3, player.m_21205_().m_41613_());

        hold(player, MAIN_HAND, new ItemStack(Items.f_42447_));
        assertEquals(InteractionResult.SUCCESS, use(player, OFF_HAND));
        assertEquals(64, tag(drill, "water"));
        assertTrue(player.m_21205_().m_150930_(Items.f_42446_));
    }

    @Test
    void inventoryTickRefillsOnlyWhatIsEmptyFromTheFirstCanisterThatHoldsSome() {
        ServerPlayer player = player();
        ItemStack drill = stack(HAND_DRILL, "water", 3);
        carry(player, 1, drill);
        ItemStack fuel = stack(ModItemsForge.FUEL_CANISTER, "fuel", 300);
        carry(player, 2, fuel);
        carry(player, 3, stack(ModItemsForge.WATER_CANISTER));
        carry(player, 4, stack(ModItemsForge.WATER_CANISTER, "water", 100));
        tick(1);
        assertEquals(256, tag(drill, "fuel"));
        assertEquals(44, tag(fuel, "fuel"));
        assertEquals(3, tag(drill, "water"));

        ItemStack dry = stack(HAND_DRILL, "fuel", 1);
        carry(player, 1, dry);
        tick(1);
        assertEquals(100, tag(dry, "water"));
        assertEquals(44, tag(fuel, "fuel"));
    }

    @Test
    void clientInventoryTickOnlyReportsTheRefuel() {
        Player client = new Player(new ClientLevel());
        ItemStack drill = stack(HAND_DRILL);
        ItemStack fuel = stack(ModItemsForge.FUEL_CANISTER, "fuel", 100);
        carry(client, 1, drill);
        carry(client, 2, fuel);
        HAND_DRILL.get().m_6883_(drill, client.m_9236_(), client, 1, false);
        assertEquals("item.selvarex.hand_drill.auto_refuel", messages(client).get(0));
        assertEquals(0, tag(drill, "fuel"));
        assertEquals(100, tag(fuel, "fuel"));
    }

    @Test
    void drillInTheMainHandBlocksOffHandUseOfItemsAndBlocks() {
        ItemStack drill = stack(HAND_DRILL, "fuel", 5, "water", 5);
        ServerPlayer player = drilling(drill);
        place(Blocks.LAVA, 0, 1, 2);
        ItemStack canister = stack(ModItemsForge.FUEL_CANISTER);
        hold(player, OFF_HAND, canister);
        assertEquals(InteractionResult.FAIL, use(player, OFF_HAND));
        assertEquals(0, tag(canister, "fuel"));

        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 1.5, 2), Direction.NORTH, new BlockPos(0, 1, 2), false);
        hold(player, OFF_HAND, stack(HAND_DRILL, "fuel", 5, "water", 5));
        assertEquals(InteractionResult.FAIL, player.gameMode.useItemOn(player, level, player.m_21206_(), OFF_HAND, hit));
        assertEquals(InteractionResult.PASS, player.gameMode.useItemOn(player, level, drill, MAIN_HAND, hit));

        hold(player, MAIN_HAND, canister);
        hold(player, OFF_HAND, drill);
        assertEquals(InteractionResult.SUCCESS, use(player, MAIN_HAND));
        assertEquals(512, tag(canister, "fuel"));
    }
}
