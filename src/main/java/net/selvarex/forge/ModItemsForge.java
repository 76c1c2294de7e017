/*
 * Declares the mod's items on a Forge DeferredRegister tied to the mod id. Each RegistryObject
 * holds a supplier that builds its item only after register attaches ITEMS to the mod event bus
 * and Forge runs item registration. Other code reaches an item through its field's get(), as the
 * creative tab does.
 */
package net.selvarex.forge;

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
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItemsForge {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, SelvaRex.MOD_ID);

    /**
     * The string argument, not the field name, becomes the registry path, so BRASS_UPGRADE is
     * selvarex:brass_upgrade. Its properties get no m_41487_ call.
     */
    public static final RegistryObject<Item> BRASS_UPGRADE = ITEMS.register("brass_upgrade",
            () -> new Item(new Item.Properties()));

    /**
     * Registered as selvarex:hand_mixer even though the field is HOOK and the item is a
     * GrapplingHookItem, so lookups by id use hand_mixer.
     */
    public static final RegistryObject<Item> HOOK = ITEMS.register("hand_mixer",
            () -> new GrapplingHookItem(new Item.Properties().m_41487_(1)));

    /**
     * Likewise registered under brass_hand_mixer for a BrassGrapplingHookItem.
     */
    public static final RegistryObject<Item> BRASS_HOOK = ITEMS.register("brass_hand_mixer",
            () -> new BrassGrapplingHookItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HAND_SAW = ITEMS.register("hand_saw",
            () -> new HandSawItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HAND_FAN = ITEMS.register("hand_fan",
            () -> new HandFanItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HAND_DRILL = ITEMS.register("hand_drill",
            () -> new HandDrillItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> HAND_PRESS = ITEMS.register("hand_press",
            () -> new HandPressItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BLAZE_THROWNER = ITEMS.register("blaze_throwner",
            () -> new BlazeThrowerItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BRASS_BLAZE_THROWNER = ITEMS.register("brass_blaze_throwner",
            () -> new BrassBlazeThrowerItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> FUEL_CANISTER = ITEMS.register("fuel_canister",
            () -> new FuelCanisterItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> WATER_CANISTER = ITEMS.register("water_canister",
            () -> new WaterCanisterItem(new Item.Properties().m_41487_(1)));

    /**
     * Built from ModArmorMaterials.BRASS plus default properties, without the m_41487_(1) call
     * that every other item except BRASS_UPGRADE receives.
     */
    public static final RegistryObject<Item> ROCKET_BOOTS = ITEMS.register("rocket_boots",
            () -> new RocketBootsItem(ModArmorMaterials.BRASS, new Item.Properties()));

    /**
     * Must be called with the mod event bus for any of these suppliers to run; until then the
     * RegistryObjects hold no item.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
