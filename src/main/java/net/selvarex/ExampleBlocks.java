/*
 * Registers one plain block, example_block, through a Create registrate created with the mod id,
 * and logs a message when initialised.
 */
package net.selvarex;

import com.simibubi.create.foundation.data.CreateRegistrate;
import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.world.level.block.Block;

public class ExampleBlocks {
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(SelvaRex.MOD_ID);
    public static final BlockEntry<Block> EXAMPLE_BLOCK = REGISTRATE
            .block("example_block", Block::new)
            .register();

    /**
     * Only logs, but calling it forces this class to load, which runs the static registrate and
     * block registration above.
     */
    public static void init() {
        SelvaRex.LOGGER.info("Registering blocks for " + SelvaRex.NAME);
    }
}
