// Stand-in for Minecraft's StemGrownBlock, to build and run this mod here.
package net.minecraft.world.level.block;

/**
 * Concrete here; Minecraft's StemGrownBlock is abstract.
 */
public class StemGrownBlock extends Block {
    public StemGrownBlock(Properties properties) {
        super(properties);
    }
}
