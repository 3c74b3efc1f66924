package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A screen on the shared canvas, with the font, size and graphics of the paint in progress. */
public abstract class BaseCanvas implements Screen {

    static Font font;
    static int width;
    static int height;
    static Graphics graphics;

    public void keyRepeated(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
