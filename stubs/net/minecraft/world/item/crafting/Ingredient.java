// Stand-in for Minecraft's Ingredient, to build and run this mod here.
package net.minecraft.world.item.crafting;

public class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient();
}
