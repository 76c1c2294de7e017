// Stand-in for Minecraft's ChorusPlantBlock, to build and run this mod here.
package net.minecraft.world.level.block;

public class ChorusPlantBlock extends Block {
    public ChorusPlantBlock(Properties properties) {
        super(properties);
    }
}
