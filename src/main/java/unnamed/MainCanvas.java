/*
 * The single canvas the MIDlet shows, in full screen mode. Each paint first stores the Graphics
 * and size in BaseCanvas's statics, which the screens draw with, then lets the current screen
 * draw, overlays any progress view and then any message at mid-height. Key and pointer events go
 * to whatever Navigator.current holds at that moment.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas {

    private String message;

    MainCanvas() {
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
        BaseCanvas.graphics = g;
        BaseCanvas.width = getWidth();
        BaseCanvas.height = getHeight();
        Navigator.current.drawControls();
        if (Navigator.progressView != null) {
            Navigator.progressView.paint(g);
        }
        if (message != null) {
            g.setColor(Colors.text);
            g.drawString(message, 0, BaseCanvas.height / 2, Graphics.TOP | Graphics.LEFT);
        }
        if (DisplayFlags.longBrightBackground) {
            Display.getDisplay(chen.instance).flashBacklight(60000);
        }
    }

    void showMessage(String text) {
        message = text;
        repaint();
    }

    protected void keyPressed(int keyCode) {
        // Any key clears the message and stops a shown progress view before the screen sees the
        // key.
        message = null;
        if (Navigator.progressView != null) {
            Navigator.progressView.stop();
        }
        Navigator.current.keyPressed(keyCode);
    }

    protected void keyRepeated(int keyCode) {
        Navigator.current.keyRepeated(keyCode);
    }

    protected void pointerPressed(int x, int y) {
        Navigator.current.pointerPressed(x, y);
    }
}
