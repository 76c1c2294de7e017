// Stand-in for Minecraft's CactusBlock, to build and run this mod here.
package net.minecraft.world.level.block;

public class CactusBlock extends Block {
    public CactusBlock(Properties properties) {
        super(properties);
    }
}
