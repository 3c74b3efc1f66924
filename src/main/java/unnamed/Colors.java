/*
 * Shared text and background colours, as 0xRRGGBB, that the screens paint with.
 */
package unnamed;

public final class Colors {

    static int background = 0xffffff;
    static int text = 0x000000;
}
