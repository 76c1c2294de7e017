// Stand-in for Registrate's BlockBuilder: register() hands back the block's entry.
package com.tterrag.registrate.builders;

import java.util.function.Supplier;

import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.world.level.block.Block;

/**
 * register() only calls the supplier given to the constructor; Registrate's builder instead hands
 * the block to its owning Registrate.
 */
public class BlockBuilder<T extends Block, P> {
    private final Supplier<BlockEntry<T>> registration;

    public BlockBuilder(Supplier<BlockEntry<T>> registration) {
        this.registration = registration;
    }

    public BlockEntry<T> register() {
        return registration.get();
    }
}
