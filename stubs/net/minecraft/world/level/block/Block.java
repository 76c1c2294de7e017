// Stand-in for Minecraft's Block, to build and run this mod here.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this, properties);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    /** The block's item, made the first time it is asked for. */
    @Override
    public Item m_5456_() {
        // Made here; Minecraft returns the registered block item.
        if (item == null) item = new Item(new Item.Properties());
        return item;
    }
}
