// Stand-in for Minecraft's BlockTags (the tags used here).
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = new TagKey<>("leaves");
    public static final TagKey<Block> f_13104_ = new TagKey<>("saplings");
    public static final TagKey<Block> LOGS = new TagKey<>("logs");
}
