// Stand-in for Minecraft's BuiltInRegistries: one registry per kind, blocks first as the game
// registers them.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> f_279662_ = new Registry<>(Registries.f_279569_);
    public static final List<Registry<?>> REGISTRY = List.of(BLOCK, f_257033_, f_279662_);
}
