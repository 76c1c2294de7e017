// Stand-in for Minecraft's SugarCaneBlock, to build and run this mod here.
package net.minecraft.world.level.block;

/**
 * No growth or survival checks here, unlike Minecraft's sugar cane.
 */
public class SugarCaneBlock extends Block {
    public SugarCaneBlock(Properties properties) {
        super(properties);
    }
}
