// Stand-in for Minecraft's BlockBehaviour and its Properties: hardness, collision, fluid, tags, and
// whether the block can be waterlogged.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public static class Properties {
        float destroyTime;
        boolean hasCollision = true;
        boolean isAir;
        FluidState fluid = FluidState.EMPTY;
        Set<TagKey<Block>> tags = Set.of();
        boolean waterloggable;

        public static Properties of() {
            return new Properties();
        }

        public Properties strength(float destroyTime) {
            // Only hardness is kept; Minecraft's strength(float) also sets explosion resistance to
            // the same value.
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties air() {
            isAir = true;
            return noCollission();
        }

        /** A fluid block: no collision, and the fluid it holds. */
        public Properties liquid(FluidState fluid) {
            this.fluid = fluid;
            return noCollission();
        }

        /** A block that can hold a water source, such as a slab. */
        public Properties waterloggable() {
            waterloggable = true;
            return this;
        }

        @SafeVarargs
        public final Properties tags(TagKey<Block>... tags) {
            this.tags = Set.of(tags);
            return this;
        }
    }
}
