package net.selvarex;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelvaRex {
    public static final String MOD_ID = "selvarex";
    public static final String NAME = "Create: SelvaRex";
    /**
     * The logger is named after the display name, not the mod id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(NAME);

    public static void init() {
        // The message has no placeholders, so the name, version and platform arguments are never
        // printed.
        LOGGER.info("GET OUT", NAME, "0.5.1j", ExampleExpectPlatform.platformName());

        // Register the blocks for the mod
        ExampleBlocks.init();
    }

    /**
     * Builds a resource location in this mod's namespace; for example, id("hook") gives
     * selvarex:hook.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
