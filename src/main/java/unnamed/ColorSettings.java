/*
 * Menu of three colour schemes; picking one sets the shared text and background colours, then
 * hands control back to the screen that opened it.
 */
package unnamed;

public final class ColorSettings extends MenuPanel {

    /** Text and background colours. */
    private static final int[][] pairs = { { 0x000000, 0xffffff }, { 0xffffff, 0x000000 }, { 0x00ff00, 0x000000 } };

    ColorSettings(Screen owner) {
        super(new String[] { "Black on white", "White on black", "Green on black" }, owner);
    }

    void activate() {
        Colors.text = pairs[selected][0];
        Colors.background = pairs[selected][1];
        Navigator.current = previous;
    }
}
