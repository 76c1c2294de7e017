/*
 * Implements Fabric's end-of-tick server callback to drive an active grapple, walking every player
 * in every level and reading that player's GrapplingState, whose active, ticksActive, target and
 * targetEntity fields it reads and resets directly. A living targetEntity takes precedence over a
 * fixed target position. Depending on the target's maxHealth, either the player is pulled toward
 * it or it is pulled toward the player, while a position target always pulls the player. Both
 * paths draw a particle line every fifth tick and add a capped velocity step each tick. A dead or
 * non-living targetEntity ends the grapple by clearing all four fields.
 */
package net.selvarex;

import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.selvarex.item.custom.GrapplingState;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class GrapplingTickHandler implements ServerTickEvents.EndTick {
    /**
     * One generator per handler instance, used only for the horizontal jitter in the
     * position-target branch.
     */
    private final Random random = new Random();

    @Override
    public void onEndTick(MinecraftServer server) {
        for (ServerLevel world : server.m_129785_()) {
            for (ServerPlayer player : world.m_6907_()) {
                GrapplingState state = GrapplingState.get(player);
                if (state.active) {
                    // Counted before any other check, so the first active tick sees ticksActive ==
                    // 1 and particle bursts fall on ticks 5, 10, 15 and so on.
                    state.ticksActive++;
                    // Stop if target entity dies or is not a living entity
                    if (state.targetEntity != null && (!(state.targetEntity instanceof LivingEntity targetEntity) || !targetEntity.m_6084_())) {
                        // All four fields are reset so the next grapple restarts its count from
                        // zero with no stale target; continue skips movement for this tick.
                        state.active = false;
                        state.ticksActive = 0;
                        state.targetEntity = null;
                        state.target = null;
                        continue;
                    }
                    // If the state is active but both targetEntity and target are null, neither
                    // branch runs and the tick only advances ticksActive.
                    if (state.targetEntity instanceof LivingEntity targetEntity) {
                        float maxHealth = targetEntity.m_21233_();
                        // The line starts at the player's position raised by m_20236_ of its
                        // m_20089_ value and ends at the target's position raised by half its
                        // m_20206_.
                        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20236_(player.m_20089_()), 0);
                        Vec3 targetPos = targetEntity.m_20182_().m_82520_(0, targetEntity.m_20206_() / 2.0, 0);
                        // Spawn particles from player to target
                        if (state.ticksActive % 5 == 0) {
                            // 21 points (i = 0..20, t = 0, 0.05, ..., 1.0) place a particle at
                            // each end and 19 evenly spaced between them along the unnormalized
                            // dir.
                            int steps = 20;
                            Vec3 dir = targetPos.m_82546_(playerPos);
                            for (int i = 0; i <= steps; i++) {
                                double t = i / (double) steps;
                                Vec3 particlePos = playerPos.m_82549_(dir.m_82490_(t));
                                world.m_8767_(
                                        ParticleTypes.f_123797_,
                                        particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                                        1, 0, 0, 0, 0.0
                                );
                            }
                        }
                        // Directional acceleration logic
                        double acceleration = 0.15;
                        double maxSpeed = 1.5;
                        // A target with maxHealth 20 is reeled toward the player; one at exactly
                        // 100 or more is not moved here, and the player is pulled to it instead.
                        if (maxHealth >= 100.0f) {
                            // Move player toward entity
                            Vec3 dir = targetPos.m_82546_(playerPos).m_82541_().m_82490_(acceleration);
                            Vec3 desiredVelocity = player.m_20184_().m_82549_(dir);
                            // Each tick adds 0.15 along the line to the current velocity, then
                            // caps its length. For example, (1.4, 0, 0) plus (0.15, 0, 0) has
                            // length 1.55, which is over 1.5, so it is rescaled to (1.5, 0, 0)
                            // with its direction kept.
                            if (desiredVelocity.m_82553_() > maxSpeed) {
                                desiredVelocity = desiredVelocity.m_82541_().m_82490_(maxSpeed);
                            }
                            player.m_20256_(desiredVelocity);
                            player.f_19864_ = true;
                        } else {
                            // Pull target toward player
                            Vec3 dir = playerPos.m_82546_(targetPos).m_82541_().m_82490_(acceleration);
                            // Same step and cap, but applied to the target's own velocity, with
                            // the direction reversed to run from the target to the player.
                            Vec3 desiredVelocity = targetEntity.m_20184_().m_82549_(dir);
                            if (desiredVelocity.m_82553_() > maxSpeed) {
                                desiredVelocity = desiredVelocity.m_82541_().m_82490_(maxSpeed);
                            }
                            targetEntity.m_20256_(desiredVelocity);
                            targetEntity.f_19864_ = true;
                        }
                    } else if (state.target != null) {
                        // Spawn particles from player to grappling hook target position each 5 ticks
                        Vec3 pos = player.m_20182_().m_82520_(0, player.m_20236_(player.m_20089_()), 0);
                        // dir stays unnormalized so the particle loop spans the full distance to
                        // the target position; a normalized copy below drives the movement.
                        Vec3 dir = state.target.m_82546_(pos);
                        if (state.ticksActive % 5 == 0) {
                            int steps = 20;
                            for (int i = 0; i <= steps; i++) {
                                double t = i / (double) steps;
                                Vec3 particlePos = pos.m_82549_(dir.m_82490_(t));
                                world.m_8767_(
                                        ParticleTypes.f_123797_,
                                        particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                                        1, 0, 0, 0, 0.0
                                );
                            }
                        }
                        // Directional acceleration logic
                        Vec3 dirNormalized = dir.m_82541_();
                        double acceleration = 0.15;
                        double maxSpeed = 1.5;
                        Vec3 currentVelocity = player.m_20184_();

                        // Cancel vertical movement on the first tick
                        if (state.ticksActive == 1) {
                            // Because ticksActive was incremented first, this is the first active
                            // tick; only the x and z parts of the existing velocity carry over.
                            currentVelocity = new Vec3(currentVelocity.f_82479_, 0, currentVelocity.f_82481_);
                        }

                        // Each horizontal component lies in [-0.05, 0.05) because nextDouble is in
                        // [0, 1); y is 0, so the jitter itself never adds height.
                        Vec3 sidestep = new Vec3((random.nextDouble() - 0.5) * 0.1, 0, (random.nextDouble() - 0.5) * 0.1);
                        // The sum is current velocity plus 0.15 toward the target plus jitter, and
                        // only then is the 1.5 cap applied, so the jitter counts toward the cap.
                        Vec3 desiredVelocity = currentVelocity.m_82549_(dirNormalized.m_82490_(acceleration)).m_82549_(sidestep);
                        if (desiredVelocity.m_82553_() > maxSpeed) {
                            desiredVelocity = desiredVelocity.m_82541_().m_82490_(maxSpeed);
                        }
                        player.m_20256_(desiredVelocity);
                        player.f_19864_ = true;
                    }
                }
            }
        }
    }
}
