package net.selvarex.forge;

/**
 * Forge-side body for the platform method in ExampleExpectPlatform.
 */
public class ExampleExpectPlatformImpl {
    /**
     * This is our actual method to {@link net.selvarex.ExampleExpectPlatform#platformName()}.
     *
     * @return The name of the current platform.
     */
    public static String platformName() {
        return "Forge";
    }
}
