// Stand-in for Minecraft's Entity: position, look, box, velocity, flags and fire; no movement of its own.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public float f_19789_;
    public int f_19797_;
    public boolean f_19864_;
    protected final Level level;
    private final float width;
    private final float height;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    private boolean shiftKeyDown;
    private int remainingFireTicks;

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return BlockPos.containing(m_20185_(), m_20186_(), m_20189_()); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 velocity) { deltaMovement = velocity; }
    public void m_5997_(double x, double y, double z) { deltaMovement = deltaMovement.m_82520_(x, y, z); }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public float m_20206_() { return height; }
    public Pose m_20089_() { return pose; }
    public boolean m_20096_() { return onGround; }
    public boolean m_6144_() { return shiftKeyDown; }
    public boolean m_6047_() { return pose == Pose.CROUCHING; }
    /**
     * This is always true here, while Minecraft's isAlive is false once the entity has been
     * removed.
     */
    public boolean m_6084_() { return true; }
    public boolean m_6087_() { return false; }
    /**
     * The larger of the current ticks and seconds times 20 is kept, so 3 seconds gives 60. Unlike
     * Minecraft, living entities get no fire-protection cut.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public DamageSources m_269291_() { return new DamageSources(); }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) { }

    public AABB m_20191_() {
        return new AABB(m_20185_() - width / 2, m_20186_(), m_20189_() - width / 2,
                m_20185_() + width / 2, m_20186_() + height, m_20189_() + width / 2);
    }

    /**
     * The pose is ignored and the result is always 85% of the fixed height, so a height of 1.8
     * gives 1.53 and crouching lowers nothing.
     */
    public float m_20236_(Pose pose) {
        return height * 0.85F;
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0, m_20236_(pose), 0);
    }

    /** The unit look vector from pitch (xRot, down is positive) and yaw (yRot, 0 is south). */
    public Vec3 m_20252_(float partialTick) {
        // partialTick is ignored because no previous rotation is kept. For yaw 90 and pitch 0 the
        // vector is (-1, 0, 0).
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    public HitResult m_19907_(double distance, float partialTick, boolean hitFluids) {
        Vec3 eye = m_146892_();
        return level.m_45547_(new ClipContext(eye, eye.m_82549_(m_20252_(partialTick).m_82490_(distance)),
                ClipContext.Block.OUTLINE, hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
    public void setPose(Pose pose) { this.pose = pose; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
}
