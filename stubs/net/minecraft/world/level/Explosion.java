// Stand-in for Minecraft's Explosion; explosions do nothing here.
package net.minecraft.world.level;

public class Explosion {
}
