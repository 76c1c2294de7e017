// Stand-in for Minecraft's ArmorItem, to build and run this mod here.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    protected final ArmorMaterial material;
    protected final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
}
