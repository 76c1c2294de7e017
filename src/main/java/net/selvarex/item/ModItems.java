/*
 * Registers twelve items as static final fields, each created and passed through registerItem
 * while the class initializes, in declaration order. All but BRASS_UPGRADE and ROCKET_BOOTS are
 * built with a stack limit of one, and ROCKET_BOOTS takes the BRASS armor material.
 * registerModItems itself only logs a line, but calling it forces the class to initialize, which
 * runs every registration here.
 */
package net.selvarex.item;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.selvarex.SelvaRex;
import net.selvarex.item.custom.BlazeThrowerItem;
import net.selvarex.item.custom.BrassBlazeThrowerItem;
import net.selvarex.item.custom.BrassGrapplingHookItem;
import net.selvarex.item.custom.FuelCanisterItem;
import net.selvarex.item.custom.GrapplingHookItem;
import net.selvarex.item.custom.HandDrillItem;
import net.selvarex.item.custom.HandFanItem;
import net.selvarex.item.custom.HandPressItem;
import net.selvarex.item.custom.HandSawItem;
import net.selvarex.item.custom.ModArmorMaterials;
import net.selvarex.item.custom.RocketBootsItem;
import net.selvarex.item.custom.WaterCanisterItem;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Central place to register all mod items.
 */
public class ModItems {

    /**
     * A plain Item with default settings; it has no custom class of its own.
     */
    public static final Item BRASS_UPGRADE = registerItem("brass_upgrade", new Item(new FabricItemSettings()));

    /**
     * The field name and the registry id differ: HOOK is stored under hand_mixer, and BRASS_HOOK
     * below under brass_hand_mixer; ModItemGroups uses HOOK as its tab icon.
     */
    public static final Item HOOK = registerItem("hand_mixer",
            new GrapplingHookItem(new FabricItemSettings().maxCount(1)));

    public static final Item HAND_SAW = registerItem("hand_saw",
            new HandSawItem(new FabricItemSettings().maxCount(1)));

    public static final Item BRASS_HOOK = registerItem("brass_hand_mixer",
            new BrassGrapplingHookItem(new FabricItemSettings().maxCount(1)));

    public static final Item HAND_DRILL = registerItem("hand_drill",
            new HandDrillItem(new FabricItemSettings().maxCount(1)));

    public static final Item HAND_PRESS = registerItem("hand_press",
            new HandPressItem(new FabricItemSettings().maxCount(1)));

    public static final Item HAND_FAN = registerItem("hand_fan",
            new HandFanItem(new FabricItemSettings().maxCount(1)));

    /**
     * The id is blaze_throwner, while BlazeThrowerItem builds its message keys from
     * item.selvarex.blazethrower, so the two strings do not track each other.
     */
    public static final Item BLAZE_THROWNER = registerItem("blaze_throwner",
            new BlazeThrowerItem(new FabricItemSettings().maxCount(1)));

    public static final Item BRASS_BLAZE_THROWNER = registerItem("brass_blaze_throwner",
            new BrassBlazeThrowerItem(new FabricItemSettings().maxCount(1)));

    public static final Item FUEL_CANISTER = registerItem("fuel_canister",
        new FuelCanisterItem(new FabricItemSettings().maxCount(1)));

    public static final Item WATER_CANISTER = registerItem("water_canister",
        new WaterCanisterItem(new FabricItemSettings().maxCount(1)));

    /**
     * No stack limit is set here, unlike the tools above.
     */
    public static final Item ROCKET_BOOTS = registerItem("rocket_boots",
        new RocketBootsItem(ModArmorMaterials.BRASS, new FabricItemSettings()));

    /**
     * All items share the "selvarex" namespace, so the id is "selvarex:" plus name; a duplicate
     * name collides in the item registry.
     */
    private static Item registerItem(String name, Item item) {
        // The value returned by the registry call is what each field stores.
        return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation("selvarex", name), item);
    }

    public static void registerModItems() {
        SelvaRex.LOGGER.info("Registering Mod Items for selvarex");
    }
}
