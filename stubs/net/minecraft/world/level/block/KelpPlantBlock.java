// Stand-in for Minecraft's KelpPlantBlock, to build and run this mod here.
package net.minecraft.world.level.block;

/**
 * No growth or survival checks here, unlike Minecraft's kelp.
 */
public class KelpPlantBlock extends Block {
    public KelpPlantBlock(Properties properties) {
        super(properties);
    }
}
