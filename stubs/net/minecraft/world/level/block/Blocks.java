// Stand-in for Minecraft's Blocks: the constants this mod uses and the blocks a level here needs.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;

/**
 * Most are plain Block instances, unlike Minecraft, where logs, leaves, saplings, slabs and
 * liquids have block classes with behaviour of their own.
 */
public class Blocks {
    public static final Block f_50016_ = new Block(Properties.of().air());
    public static final Block f_49990_ = new Block(Properties.of().strength(100).liquid(new FluidState(FluidTags.f_13131_, true)));
    public static final Block f_50652_ = new Block(Properties.of().strength(2));
    public static final Block LAVA = new Block(Properties.of().strength(100).liquid(new FluidState(FluidTags.f_13132_, true)));
    public static final Block STONE = new Block(Properties.of().strength(1.5F));
    public static final Block BEDROCK = new Block(Properties.of().strength(-1));
    public static final Block OAK_LOG = new Block(Properties.of().strength(2).tags(BlockTags.LOGS));
    public static final Block OAK_LEAVES = new Block(Properties.of().strength(0.2F).tags(BlockTags.f_13035_));
    public static final Block OAK_SAPLING = new Block(Properties.of().noCollission().tags(BlockTags.f_13104_));
    public static final Block OAK_SLAB = new Block(Properties.of().strength(2).waterloggable());
    public static final Block SUGAR_CANE = new SugarCaneBlock(Properties.of().noCollission());
}
