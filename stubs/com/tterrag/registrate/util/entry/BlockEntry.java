// Stand-in for Registrate's BlockEntry: a block that exists once the block registry has been filled.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegisterEvent;

public class BlockEntry<T extends Block> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<T> factory;
    private T value;

    public BlockEntry(ResourceLocation id, Supplier<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    /** Adds the block when the host posts the registration of blocks. */
    public void register(RegisterEvent event) {
        event.<Block>register(Registries.BLOCK, id, () -> value = factory.get());
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
