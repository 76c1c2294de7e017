// Stand-in for Minecraft's ClipContext: a ray, and which blocks and fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

/**
 * The entity is ignored and a stopping block counts as a whole cube; Minecraft tests block shapes
 * with the entity's collision context.
 */
public class ClipContext {
    final Vec3 from;
    final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    boolean stopsAt(BlockState state) {
        FluidState fluidState = state.m_60819_();
        boolean blockHit = block == Block.COLLIDER ? state.hasCollision() : !state.m_60795_() && fluidState.isEmpty();
        boolean fluidHit = fluid == Fluid.ANY ? !fluidState.isEmpty() : fluid == Fluid.SOURCE_ONLY && fluidState.m_76170_();
        return blockHit || fluidHit;
    }

    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE, SOURCE_ONLY, ANY }
}
