// Stand-in for Minecraft's GameEvent; game events are not heard here.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157816_ = new GameEvent();
}
