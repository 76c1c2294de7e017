// Stand-in for Fabric API's FabricItemSettings, to build and run this mod here.
package net.fabricmc.fabric.api.item.v1;

import net.minecraft.world.item.Item;

public class FabricItemSettings extends Item.Properties {
    public FabricItemSettings maxCount(int maxCount) {
        m_41487_(maxCount);
        return this;
    }
}
