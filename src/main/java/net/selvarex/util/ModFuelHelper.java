package net.selvarex.util;

import net.selvarex.item.custom.FuelCanisterItem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ModFuelHelper {

    /**
     * Draws fuel from the first canister in the player's main inventory that can supply the amount.
     */
    public static boolean tryConsumeFuel(Player player, int amount) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            // Stops at the first canister whose consumeFuel accepts the amount; fuel is never
            // split across canisters, so several partly filled ones can still fail.
            if (stack.m_41720_() instanceof FuelCanisterItem && FuelCanisterItem.consumeFuel(stack, amount)) {
                return true;
            }
        }
        // False when no canister succeeds.
        return false;
    }
}
