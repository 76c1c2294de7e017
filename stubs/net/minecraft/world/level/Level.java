// Stand-in for Minecraft's Level: block states by position (air elsewhere), the entities in it, and
// the ray clip. Sounds, particles, game events and explosions do nothing here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Blocks sit in a map and entities in a plain list, with no chunks, build height or world border,
 * so any position takes a block and every added entity is kept.
 */
public class Level implements BlockGetter {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = new Random()::nextDouble;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /**
     * Always reports success, unlike Minecraft's setBlock, which gives false for an unchanged
     * block or a position outside the world.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** Replaces the block with air; with dropBlock, the item of a block that is no fluid falls at its centre. */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // The position always becomes air and at most one item drops, at the exact centre;
        // Minecraft's destroyBlock leaves the block's own fluid behind, so a waterlogged block
        // turns to water, and drops what the loot table gives.
        m_46597_(pos, Blocks.f_50016_.m_49966_());
        if (dropBlock && state.m_60734_().m_49966_().m_60819_().isEmpty()) {
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    new ItemStack(state.m_60734_())));
        }
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return m_46953_(pos, dropBlock, null);
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> entities() {
        return entities;
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /**
     * No explosion happens and null comes back, where Minecraft returns the Explosion it set off.
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return null;
    }

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        return null;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.stream().filter(e -> e != except && e.m_20191_().intersects(box) && predicate.test(e)).toList();
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20191_().intersects(box) && predicate.test(e)).toList();
    }

    /**
     * Walks the ray block by block and returns the first block that the context stops at, with the
     * point and the face where the ray enters it; a MISS at the ray's end when there is none.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from;
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {context.to.f_82479_ - start[0], context.to.f_82480_ - start[1], context.to.f_82481_ - start[2]};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], stride = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = (int) Math.floor(start[axis]);
            step[axis] = (int) Math.signum(delta[axis]);
            stride[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / delta[axis]);
            double border = step[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            next[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : border * stride[axis];
        }
        Direction face = Direction.UP;
        while (true) {
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[axis];
            if (t > 1) break;
            cell[axis] += step[axis];
            next[axis] += stride[axis];
            face = switch (axis) {
                case 0 -> step[0] > 0 ? Direction.WEST : Direction.EAST;
                case 1 -> step[1] > 0 ? Direction.DOWN : Direction.UP;
                default -> step[2] > 0 ? Direction.NORTH : Direction.SOUTH;
            };
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (context.stopsAt(m_8055_(pos))) {
                return new BlockHitResult(from.m_82549_(new Vec3(delta[0], delta[1], delta[2]).m_82490_(t)), face, pos, false);
            }
        }
        return new BlockHitResult(context.to, face, BlockPos.containing(context.to.f_82479_, context.to.f_82480_, context.to.f_82481_), true);
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
