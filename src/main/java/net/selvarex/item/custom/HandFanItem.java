/*
 * Makes a use that pushes every entity found within 5 blocks of the player's bounding box away
 * from the player, then draws a line of particles along the view direction. The push and the
 * particle call run on both sides, but the particle method only spawns where f_46443_ is true.
 * Starting the use animation and playing the sound also happen only where f_46443_ is true.
 */
package net.selvarex.item.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HandFanItem extends Item {
    public HandFanItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            player.m_6672_(hand);
            player.m_5496_(SoundEvents.f_11842_, 1.0F, 1.0F);
        }

        if (player != null) {
            Vec3 direction = player.m_20252_(1.0F); // Get the player's view direction
            double range = 5.0;
            // Each entity in the box grown by range is pushed along the direction from the
            // player's position to its own. The code applies no distance term, so only the
            // entity's position relative to the player shapes the push.
            for (Entity entity : level.m_45976_(Entity.class, player.m_20191_().m_82400_(range))) {
                Vec3 pushDirection = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                entity.m_5997_(pushDirection.m_7096_(), pushDirection.m_7098_(), pushDirection.m_7094_());
            }

            // Spawn particles in the direction of the player's view
            spawnParticlesInViewDirection(level, player, direction);
        }

        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    private void spawnParticlesInViewDirection(Level level, Player player, Vec3 direction) {
        // Particles spawn only on the client. On the server this call does nothing.
        if (level.f_46443_) {
            for (int i = 0; i < 10; i++) { // Spawn multiple particles along the direction
                // Point i sits i view vectors ahead of the player's position, so i = 0 lies at the
                // player and i = 9 lies nine vectors out.
                Vec3 particlePos = player.m_20182_().m_82520_(direction.f_82479_ * i, direction.f_82480_ * i, direction.f_82481_ * i);
                level.m_7106_(ParticleTypes.f_123759_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 0, 0, 0);
            }
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    /**
     * Fixed at 20, a third of the 60 that HandPressItem returns from the same hook.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        return 20;
    }
}
