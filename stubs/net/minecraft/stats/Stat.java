// Stand-in for Minecraft's Stat; statistics are not kept here.
package net.minecraft.stats;

public class Stat<T> {
}
