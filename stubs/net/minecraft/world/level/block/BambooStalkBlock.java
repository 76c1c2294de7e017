// Stand-in for Minecraft's BambooStalkBlock, to build and run this mod here.
package net.minecraft.world.level.block;

public class BambooStalkBlock extends Block {
    public BambooStalkBlock(Properties properties) {
        super(properties);
    }
}
