// Stand-in for Minecraft's FilledBucketTrigger; advancements are not kept here.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FilledBucketTrigger {
    /**
     * Does nothing here. Minecraft's trigger awards the player's matching advancement criteria.
     */
    public void m_38772_(ServerPlayer player, ItemStack stack) {
    }
}
