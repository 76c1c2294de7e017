// Stand-in for Minecraft's Items (the constants used here).
package net.minecraft.world.item;

/**
 * Each constant is a bare new Item, unlike Minecraft's registered items.
 */
public class Items {
    public static final Item f_42413_ = new Item(new Item.Properties());
    public static final Item f_42414_ = new Item(new Item.Properties());
    public static final Item f_42446_ = new Item(new Item.Properties());
    public static final Item f_42447_ = new Item(new Item.Properties().m_41487_(1));
    public static final Item f_42448_ = new Item(new Item.Properties().m_41487_(1));
}
