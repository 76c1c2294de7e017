package net.selvarex.item.custom;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armour materials of the mod. BRASS is the material of the rocket boots.
 */
public enum ModArmorMaterials implements ArmorMaterial {
    /**
     * Protection runs boots 2, leggings 5, chestplate 6, helmet 2, in index() order.
     */
    BRASS("selvarex:brass", 15, new int[]{2, 5, 6, 2}, 12, SoundEvents.f_11677_, 0.0F, 0.0F);

    /**
     * Base durability per piece, in the order boots, leggings, chestplate, helmet; multiplied by
     * durabilityMultiplier.
     */
    private static final int[] BASE_DURABILITY = {13, 15, 16, 11};

    private final String name;
    private final int durabilityMultiplier;
    private final int[] protection;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;

    ModArmorMaterials(String name, int durabilityMultiplier, int[] protection, int enchantmentValue,
                      SoundEvent equipSound, float toughness, float knockbackResistance) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protection = protection;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    /**
     * Maps an armour type to its index in the per-piece arrays: boots 0 to helmet 3.
     */
    private static int index(ArmorItem.Type type) {
        // ArmorItem.Type is declared helmet to boots, so this reverses it and boots map to 0.
        // Reordering the per-piece arrays without this mapping shifts every piece.
        return 3 - type.ordinal();
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Boots: 13 * 15 = 195. Helmet: 11 * 15 = 165.
        return BASE_DURABILITY[index(type)] * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return protection[index(type)];
    }

    @Override
    public int m_6646_() {
        return enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return equipSound;
    }

    /**
     * No repair ingredient: brass boots are not repaired in an anvil.
     */
    @Override
    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    @Override
    public String m_6082_() {
        return name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockbackResistance;
    }
}
