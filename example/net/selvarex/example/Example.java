// The example: the host's part, as Forge and the game would do it with this mod, and no more.
package net.selvarex.example;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import net.selvarex.forge.CreativeModTabs;
import net.selvarex.forge.ModItemsForge;
import net.selvarex.forge.SelvaRexForge;
import net.selvarex.item.custom.FuelCanisterItem;

public class Example {
    public static void main(String[] args) {
        // Forge constructs the mod, then posts the registration of each registry on its mod bus.
        new SelvaRexForge();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The mod is constructed first so its registers are on the mod bus before each registry's
        // RegisterEvent is posted.
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) modBus.post(new RegisterEvent(registry));

        System.out.println("Items:  " + BuiltInRegistries.f_257033_.keySet());
        System.out.println("Blocks: " + BuiltInRegistries.BLOCK.keySet());
        System.out.println("Tab " + CreativeModTabs.SELVAREX_TAB.getId() + ": "
                + CreativeModTabs.SELVAREX_TAB.get().getDisplayItems().stream().map(ItemStack::m_41720_).toList());

        // The server starts with one level: a stone wall 8 blocks south of the player.
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.createLevel();
        // The wall spans x -2..2 and y 0..4 at z = 8, which is 25 blocks across the player's line
        // south.
        for (int x = -2; x <= 2; x++)
            for (int y = 0; y < 5; y++) level.m_46597_(new BlockPos(x, y, 8), Blocks.STONE.m_49966_());
        ServerPlayer player = new ServerPlayer(level);
        // At x = 0.5 the line of sight south runs inside the wall's x range.
        player.setPos(0.5, 0, 0.5);
        level.m_7967_(player);
        // This hook stack has no fuel tag, so the right-click has to draw from the canister below.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItemsForge.HOOK.get()));
        ItemStack canister = new ItemStack(ModItemsForge.FUEL_CANISTER.get());
        FuelCanisterItem.setFuel(canister, FuelCanisterItem.MAX_FUEL);
        // Slot 1, because slot 0 is the main hand where the hook already sits.
        player.m_150109_().f_35974_.set(1, canister);

        // The player right-clicks with the grappling hook, looking at the wall.
        InteractionResult result = player.gameMode.useItem(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        System.out.println("Right-click: " + result + ", messages " + player.getMessages());

        // The tests cap the pull speed at 1.5, so the printed speed should level off there.
        for (int tick = 1; tick <= 12; tick++) {
            server.tickServer();
            System.out.printf("Tick %2d: velocity %s, speed %.3f%n", tick, player.m_20184_(), player.m_20184_().m_82553_());
        }
    }
}
