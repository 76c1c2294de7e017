package net.selvarex.item.custom;

import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class GrapplingState {
    /**
     * All fields are public and are read and reset directly by the hook item.
     */
    public boolean active = false;
    public Vec3 target = null;
    public Entity targetEntity = null;
    public int ticksActive = 0;

    // Weak keys let entries of players that are no longer referenced be garbage collected
    private static final WeakHashMap<Player, GrapplingState> states = new WeakHashMap<>();
    public static GrapplingState get(Player player) {
        return states.computeIfAbsent(player, p -> new GrapplingState());
    }
}
