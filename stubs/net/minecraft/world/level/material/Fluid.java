// Stand-in for Minecraft's Fluid (here only a tag type).
package net.minecraft.world.level.material;

public abstract class Fluid {
}
