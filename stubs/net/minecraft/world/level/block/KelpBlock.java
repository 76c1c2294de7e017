// Stand-in for Minecraft's KelpBlock, to build and run this mod here.
package net.minecraft.world.level.block;

public class KelpBlock extends Block {
    public KelpBlock(Properties properties) {
        super(properties);
    }
}
