/*
 * Declares one creative mode tab in the mod namespace through a Forge DeferredRegister and lists
 * every item from ModItemsForge in it. The tab supplier and the item lambda run lazily, so
 * ModItemsForge's items must already be registered by the time the tab is built or filled. Nothing
 * is added to the game until register is called with the mod event bus.
 */
package net.selvarex.forge;

import net.selvarex.SelvaRex;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CreativeModTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, SelvaRex.MOD_ID);

    /**
     * Registered as selvarex:tutorial_tab. The first builder call receives an ItemStack of HOOK,
     * and the second a component built from the key creativetab.selvarex.
     */
    public static final RegistryObject<CreativeModeTab> SELVAREX_TAB = CREATIVE_MODE_TABS.register("tutorial_tab",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItemsForge.HOOK.get()))
                    .m_257941_(Component.m_237115_("creativetab.selvarex"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Entries are added in this listed order, and each of the 12
                        // RegistryObjects in ModItemsForge appears exactly once.
                        pOutput.m_246326_(ModItemsForge.HOOK.get());
                        pOutput.m_246326_(ModItemsForge.BRASS_HOOK.get());
                        pOutput.m_246326_(ModItemsForge.HAND_PRESS.get());
                        pOutput.m_246326_(ModItemsForge.HAND_DRILL.get());
                        pOutput.m_246326_(ModItemsForge.HAND_SAW.get());
                        pOutput.m_246326_(ModItemsForge.HAND_FAN.get());
                        pOutput.m_246326_(ModItemsForge.BLAZE_THROWNER.get());
                        pOutput.m_246326_(ModItemsForge.BRASS_BLAZE_THROWNER.get());
                        pOutput.m_246326_(ModItemsForge.ROCKET_BOOTS.get());
                        pOutput.m_246326_(ModItemsForge.FUEL_CANISTER.get());
                        pOutput.m_246326_(ModItemsForge.WATER_CANISTER.get());
                        pOutput.m_246326_(ModItemsForge.BRASS_UPGRADE.get());
                    }).m_257652_());

    /**
     * Attaches the deferred tab registration to the given bus; without this call the tab supplier
     * never runs.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
