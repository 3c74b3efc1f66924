/*
 * Menu that sets the shared font to the plain system face in small, medium or large size, then
 * returns control to the screen that opened it.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class FontSettings extends MenuPanel {

    private static final int[] sizes = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };

    FontSettings(Screen owner) {
        super(new String[] { "Small", "Medium", "Large" }, owner);
    }

    void activate() {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, sizes[selected]);
        Navigator.current = previous;
    }
}
