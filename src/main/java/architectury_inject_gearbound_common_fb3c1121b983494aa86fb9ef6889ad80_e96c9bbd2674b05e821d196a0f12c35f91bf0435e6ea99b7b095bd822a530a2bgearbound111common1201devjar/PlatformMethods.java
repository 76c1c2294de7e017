/*
 * Reports the mod loader target as the fixed string "forge" to every caller.
 */
package architectury_inject_gearbound_common_fb3c1121b983494aa86fb9ef6889ad80_e96c9bbd2674b05e821d196a0f12c35f91bf0435e6ea99b7b095bd822a530a2bgearbound111common1201devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
