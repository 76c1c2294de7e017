// Stand-in for Minecraft's MinecraftServer: its levels, and the server tick with the Forge and
// Fabric tick events the game fires around it.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer() {
        ServerLifecycleHooks.handleServerAboutToStart(this);
    }

    public ServerLevel createLevel() {
        ServerLevel level = new ServerLevel();
        levels.add(level);
        return level;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** One server tick: Forge's START, every player's tick, Forge's END, then Fabric's end of tick. */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // Only players tick here. Minecraft also ticks each level, with its blocks and other
        // entities.
        for (ServerPlayer player : playerList.m_11314_()) player.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
