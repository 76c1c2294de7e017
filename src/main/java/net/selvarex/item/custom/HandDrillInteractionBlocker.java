/*
 * Registers two Fabric event callbacks that, while the main hand holds a HandDrillItem, stop
 * off-hand block use and off-hand item use. Every other case returns the pass-style result, so
 * normal handling continues. register() is the only entry point and should be called once during
 * setup.
 */
package net.selvarex.item.custom;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HandDrillInteractionBlocker {
    /**
     * Each call adds two more listeners to the global events, so repeated calls would stack
     * duplicate handlers.
     */
    public static void register() {
        // Block block interaction with off hand
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (hand == InteractionHand.OFF_HAND && isHoldingActiveDrill(player)) {
                return InteractionResult.FAIL;
            }
            return InteractionResult.PASS;
        });
        // Block item use with off hand
        UseItemCallback.EVENT.register((Player player, Level world, InteractionHand hand) -> {
            if (hand == InteractionHand.OFF_HAND && isHoldingActiveDrill(player)) {
                return InteractionResultHolder.m_19100_(player.m_21120_(hand));
            }
            return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        });
    }

    /**
     * "Active" here means only that the main-hand item is a HandDrillItem; no fuel or other state
     * on the stack is checked.
     */
    private static boolean isHoldingActiveDrill(Player player) {
        ItemStack mainHand = player.m_21205_();
        return mainHand.m_41720_() instanceof HandDrillItem;
    }
}
