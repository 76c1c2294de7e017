// Stand-in for Minecraft's FluidTags, to build and run this mod here.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = new TagKey<>("water");
    public static final TagKey<Fluid> f_13132_ = new TagKey<>("lava");
}
