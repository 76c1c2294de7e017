/*
 * Registers an end-of-server-tick callback that ends the grapple of any listed player for whom
 * m_6084_ returns false, clearing active, ticksActive, target and targetEntity together.
 */
package net.selvarex.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.selvarex.item.custom.GrapplingState;
import net.minecraft.server.level.ServerPlayer;

public class GrapplingEvents {
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                GrapplingState state = GrapplingState.get(player);
                // Only states that are still active are reset; inactive ones are left as they are.
                if (!player.m_6084_() && state.active) {
                    state.active = false;
                    state.ticksActive = 0;
                    state.target = null;
                    state.targetEntity = null;
                }
            }
        });
    }
}
