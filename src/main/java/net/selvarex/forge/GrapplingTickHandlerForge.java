/*
 * Runs grapple physics from Forge's server tick event, reading and resetting each player's
 * GrapplingState fields (active, ticksActive, target, targetEntity) directly. Only the END phase
 * on the logical server is handled, and the server is fetched from ServerLifecycleHooks. A living
 * targetEntity takes precedence over a fixed target position. Each tick, the branch that runs
 * moves either the player or the target by a capped velocity step and draws a particle line every
 * fifth tick. A dead or non-living targetEntity ends the grapple.
 */
package net.selvarex.forge;

import java.util.Random;

import net.selvarex.item.custom.GrapplingState;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.server.ServerLifecycleHooks;

public class GrapplingTickHandlerForge {
    /**
     * Static, so every instance of this handler shares one generator for the horizontal jitter.
     */
    private static final Random random = new Random();

    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires this event in both START and END phases; skipping everything but END keeps
        // the pull to one step per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.side != LogicalSide.SERVER) return;
        // The server may be null here, in which case the whole tick is ignored.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerLevel world : server.m_129785_()) {
            for (ServerPlayer player : world.m_6907_()) {
                GrapplingState state = GrapplingState.get(player);
                if (!state.active) continue;
                // Incremented before the checks, so the first active tick sees 1 and particles
                // appear on ticks 5, 10, 15 and so on. If both targetEntity and target are null,
                // this counter is all that changes.
                state.ticksActive++;
                // Stop if target entity dies or is not a living entity
                if (state.targetEntity != null && (!(state.targetEntity instanceof LivingEntity targetEntity) || !targetEntity.m_6084_())) {
                    // Clearing all four fields means the next grapple starts counting from zero
                    // with no stale target.
                    state.active = false;
                    state.ticksActive = 0;
                    state.targetEntity = null;
                    state.target = null;
                    continue;
                }
                if (state.targetEntity instanceof LivingEntity targetEntity) {
                    float maxHealth = targetEntity.m_21233_();
                    Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20236_(player.m_20089_()), 0);
                    Vec3 targetPos = targetEntity.m_20182_().m_82520_(0, targetEntity.m_20206_() / 2.0, 0);
                    if (state.ticksActive % 5 == 0) {
                        // 6 points (t = 0, 0.2, 0.4, 0.6, 0.8, 1.0) are spaced along the
                        // unnormalized line, including both ends.
                        int steps = 5;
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
                    double acceleration = 0.15;
                    double maxSpeed = 1.5;
                    // A target with maxHealth 20 is pulled toward the player; one with 100 or more
                    // is not moved here, and the player is pulled toward it instead.
                    if (maxHealth >= 100.0f) {
                        Vec3 dir = targetPos.m_82546_(playerPos).m_82541_().m_82490_(acceleration);
                        Vec3 desiredVelocity = player.m_20184_().m_82549_(dir);
                        // Velocity gains 0.15 per tick along the line and is then capped. For
                        // example, (0, 1.4, 0) plus (0, 0.15, 0) has length 1.55, which is over
                        // 1.5, so it becomes (0, 1.5, 0).
                        if (desiredVelocity.m_82553_() > maxSpeed) {
                            desiredVelocity = desiredVelocity.m_82541_().m_82490_(maxSpeed);
                        }
                        player.m_20256_(desiredVelocity);
                        player.f_19864_ = true;
                    } else {
                        // The direction is reversed to run from the target toward the player, and
                        // the step is applied to the target's own velocity.
                        Vec3 dir = playerPos.m_82546_(targetPos).m_82541_().m_82490_(acceleration);
                        Vec3 desiredVelocity = targetEntity.m_20184_().m_82549_(dir);
                        if (desiredVelocity.m_82553_() > maxSpeed) {
                            desiredVelocity = desiredVelocity.m_82541_().m_82490_(maxSpeed);
                        }
                        targetEntity.m_20256_(desiredVelocity);
                        targetEntity.f_19864_ = true;
                    }
                } else if (state.target != null) {
                    Vec3 pos = player.m_20182_().m_82520_(0, player.m_20236_(player.m_20089_()), 0);
                    // Kept unnormalized so the particle line reaches the target position;
                    // dirNormalized is derived from it for the movement.
                    Vec3 dir = state.target.m_82546_(pos);
                    if (state.ticksActive % 5 == 0) {
                        int steps = 5;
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
                    Vec3 dirNormalized = dir.m_82541_();
                    double acceleration = 0.15;
                    double maxSpeed = 1.5;
                    Vec3 currentVelocity = player.m_20184_();
                    // On the first active tick only, the y part of the current velocity is dropped
                    // before the pull is added.
                    if (state.ticksActive == 1) {
                        currentVelocity = new Vec3(currentVelocity.f_82479_, 0, currentVelocity.f_82481_);
                    }
                    // Each horizontal jitter component lies in [-0.05, 0.05), and it is added
                    // before the 1.5 cap is applied.
                    Vec3 sidestep = new Vec3((random.nextDouble() - 0.5) * 0.1, 0, (random.nextDouble() - 0.5) * 0.1);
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
