/*
 * Checks what the mod leaves behind after loading: the exact item ids in the item registry, the
 * tab and the order of its display items, the example block, and the platform name reported as
 * Forge. The shared base loads the mod once before this runs.
 */
package net.selvarex;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.selvarex.forge.CreativeModTabs;
import net.selvarex.forge.ModItemsForge;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class LoadingTest extends ModTestBase {
    /**
     * Builds an id in the mod's own namespace from a bare path.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation(SelvaRex.MOD_ID, path);
    }

    @Test
    void startRegistersItemsTabAndBlock() {
        List<String> ids = List.of("brass_upgrade", "hand_mixer", "brass_hand_mixer", "hand_saw", "hand_fan", "hand_drill",
                "hand_press", "blaze_throwner", "brass_blaze_throwner", "fuel_canister", "water_canister", "rocket_boots");
        // The two sides are compared as ordered lists, so the registry must hold exactly these
        // twelve ids in this order and nothing else.
        assertEquals(ids.stream().map(LoadingTest::id).toList(), List.copyOf(BuiltInRegistries.f_257033_.keySet()));
        // The hook item is registered under the id hand_mixer.
        assertSame(ModItemsForge.HOOK.get(), BuiltInRegistries.f_257033_.get(id("hand_mixer")));

        assertSame(CreativeModTabs.SELVAREX_TAB.get(), BuiltInRegistries.f_279662_.get(id("tutorial_tab")));
        // The tab lists all twelve items in its own order, which is not the registration order
        // above.
        assertEquals(List.of(ModItemsForge.HOOK.get(), ModItemsForge.BRASS_HOOK.get(), ModItemsForge.HAND_PRESS.get(),
                        ModItemsForge.HAND_DRILL.get(), ModItemsForge.HAND_SAW.get(), ModItemsForge.HAND_FAN.get(),
                        ModItemsForge.BLAZE_THROWNER.get(), ModItemsForge.BRASS_BLAZE_THROWNER.get(),
                        ModItemsForge.ROCKET_BOOTS.get(), ModItemsForge.FUEL_CANISTER.get(),
                        ModItemsForge.WATER_CANISTER.get(), ModItemsForge.BRASS_UPGRADE.get()),
                CreativeModTabs.SELVAREX_TAB.get().getDisplayItems().stream().map(ItemStack::m_41720_).toList());

        assertSame(ExampleBlocks.EXAMPLE_BLOCK.get(), BuiltInRegistries.BLOCK.get(id("example_block")));
        assertEquals("Forge", ExampleExpectPlatform.platformName());
    }
}
