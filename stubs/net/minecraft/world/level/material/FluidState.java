// Stand-in for Minecraft's FluidState: which fluid (by tag), and whether it is a source.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(TagKey<Fluid> fluid, boolean m_76170_) {
    public static final FluidState EMPTY = new FluidState(null, false);

    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag.equals(fluid);
    }

    public boolean isEmpty() {
        return fluid == null;
    }
}
