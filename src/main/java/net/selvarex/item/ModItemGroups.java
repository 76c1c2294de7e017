/*
 * Builds one creative tab with the HOOK item as its icon and all twelve items declared in ModItems
 * as its contents, then registers it under the id selvarex:selvarex. registerItemGroups must run
 * before anything reads SELVAREX_GROUP.
 */
package net.selvarex.item;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * Holds the mod's single creative tab; SELVAREX_GROUP stays null until registerItemGroups runs.
 */
public class ModItemGroups {
    public static CreativeModeTab SELVAREX_GROUP;

    /**
     * The tab is stored in the field before the registry call, so the registered object and
     * SELVAREX_GROUP are one instance.
     */
    public static void registerItemGroups() {
        // Creative tab creation for Fabric
        SELVAREX_GROUP = FabricItemGroup.builder()
                .m_257941_(Component.m_237115_("itemgroup.selvarex"))
                .m_257737_(() -> new ItemStack(ModItems.HOOK))
                .m_257501_((parameters, entries) -> {
                    // Items are listed in this order, which differs from their declaration order
                    // in ModItems; the lambda reads the ModItems fields only when the callback
                    // runs.
                    entries.m_246326_(ModItems.HOOK);
                    entries.m_246326_(ModItems.BRASS_HOOK);
                    entries.m_246326_(ModItems.HAND_PRESS);
                    entries.m_246326_(ModItems.HAND_DRILL);
                    entries.m_246326_(ModItems.HAND_SAW);
                    entries.m_246326_(ModItems.HAND_FAN);
                    entries.m_246326_(ModItems.BLAZE_THROWNER);
                    entries.m_246326_(ModItems.BRASS_BLAZE_THROWNER);
                    entries.m_246326_(ModItems.ROCKET_BOOTS);
                    entries.m_246326_(ModItems.FUEL_CANISTER);
                    entries.m_246326_(ModItems.WATER_CANISTER);
                    entries.m_246326_(ModItems.BRASS_UPGRADE);
                })
                .m_257652_();
        
        // Register the creative tab
        Registry.m_122965_(BuiltInRegistries.f_279662_, new ResourceLocation("selvarex", "selvarex"), SELVAREX_GROUP);
    }
}
