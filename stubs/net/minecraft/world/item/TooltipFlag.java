// Stand-in for Minecraft's TooltipFlag, to build and run this mod here.
package net.minecraft.world.item;

/**
 * Empty here; Minecraft's TooltipFlag has isAdvanced.
 */
public interface TooltipFlag {
}
