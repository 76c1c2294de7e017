// Stand-in for Minecraft's ItemLike, to build and run this mod here.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
