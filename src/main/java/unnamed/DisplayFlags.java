/*
 * While longBrightBackground is set, each canvas paint flashes the backlight for 60 seconds.
 */
package unnamed;

public final class DisplayFlags {

    static boolean busy;
    static boolean longBrightBackground;
}
