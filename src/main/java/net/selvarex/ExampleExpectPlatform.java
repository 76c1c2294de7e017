package net.selvarex;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.selvarex.forge.ExampleExpectPlatformImpl;

public class ExampleExpectPlatform {
    /**
     * @return The name of the current platform, supplied by the platform implementation.
     */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static String platformName() {
        // Delegates straight to the Forge implementation class, so this build always reports that
        // platform.
        return ExampleExpectPlatformImpl.platformName();
    }
}
