/*
 * Builds the mod when Forge loads it. It registers the items, the creative tab and the example
 * blocks on the mod event bus, and hooks a grappling tick handler onto the game bus for server
 * ticks. It then runs the shared start-up and the grappling and hand-drill event registration.
 */
package net.selvarex.forge;

import net.selvarex.ExampleBlocks;
import net.selvarex.SelvaRex;
import net.selvarex.event.GrapplingEvents;
import net.selvarex.item.custom.HandDrillInteractionBlocker;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The Forge entry point: Forge constructs this class when it loads the mod.
 */
@Mod(SelvaRex.MOD_ID)
public class SelvaRexForge {
    public SelvaRexForge() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItemsForge.register(modEventBus);
        CreativeModTabs.register(modEventBus);
        ExampleBlocks.REGISTRATE.registerEventListeners(modEventBus);

        // One handler instance is created here; it hears each server tick at normal priority and
        // skips events already cancelled.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ServerTickEvent.class,
                new GrapplingTickHandlerForge()::onServerTick);

        SelvaRex.init();
        GrapplingEvents.register();
        HandDrillInteractionBlocker.register();
    }
}
