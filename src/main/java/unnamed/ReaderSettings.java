/*
 * Settings screen showing browse mode, timeout and the long-bright-background flag, with Options
 * and Back at the bottom corners. Key -6 opens the OptionsMenu over it; while that is open, every
 * key but -7 goes to the menu, and -7 closes a submenu first, then the menu itself. With no menu
 * open, -7 returns to the home screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ReaderSettings extends BaseCanvas {

    int pageMode;
    long timeout;
    boolean dialogOpen;
    boolean subMenuOpen;
    private boolean fullScreen;
    private Screen home;
    private OptionsMenu menu = new OptionsMenu(this);

    ReaderSettings(Screen home) {
        this.home = home;
    }

    void toggleFullScreen() {
        fullScreen = !fullScreen;
    }

    public void drawControls() {
        int h = font.getHeight();
        // Full screen drops the title line, so the rows move up one font height.
        int y = fullScreen ? 0 : h;
        graphics.setFont(font);
        graphics.setColor(Colors.background);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Colors.text);
        if (!fullScreen) {
            graphics.drawString("Reader settings", 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawString("Browse mode:" + pageMode, 0, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Timeout:" + timeout, 0, y + h, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Long bright background:" + (DisplayFlags.longBrightBackground ? "on" : "off"), 0, y + 2 * h, Graphics.TOP | Graphics.LEFT);
        // A BOTTOM anchor at y = height keeps the labels on the last pixel rows, inside the
        // screen.
        graphics.drawString("Options", 0, height, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("Back", width, height, Graphics.BOTTOM | Graphics.RIGHT);
        if (dialogOpen) {
            menu.drawControls();
        }
    }

    public void keyPressed(int keyCode) {
        if (!dialogOpen) {
            if (keyCode == -6) {
                menu.reset();
                dialogOpen = true;
            } else if (keyCode == -7) {
                Navigator.current = home;
            }
        } else if (keyCode != -7) {
            menu.keyPressed(keyCode);
        } else if (subMenuOpen) {
            menu.reset();
            subMenuOpen = false;
        } else {
            dialogOpen = false;
        }
        chen.instance.canvas.repaint();
    }
}
