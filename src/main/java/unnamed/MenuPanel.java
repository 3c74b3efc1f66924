/*
 * Subclasses supply the items and activate, which acts on selected. drawControls stacks the items
 * so the last ends one font height above the bottom, clearing the whole screen only when this menu
 * is Navigator.current. keyPressed moves the highlight, picks by key -5 or a digit, or goes back,
 * then repaints the shared canvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A numbered list, a screen of its own or drawn over its owner. */
public abstract class MenuPanel extends BaseCanvas {

    String[] items;
    int itemWidth;
    int itemCount;
    int selected;
    /** Where right soft returns to, if anywhere. */
    Screen previous;

    MenuPanel() {
    }

    /** A menu of its own, as wide as the screen, that shows itself. */
    MenuPanel(String[] items, Screen previous) {
        this.items = items;
        this.previous = previous;
        itemCount = items.length;
        // A width of Short.MAX_VALUE makes each fill run past the right edge, so it spans the
        // screen.
        itemWidth = Short.MAX_VALUE;
        Navigator.current = this;
    }

    abstract void activate();

    public void drawControls() {
        int h = font.getHeight();
        // With 3 items, a 12-pixel font and a 320-pixel screen, top is 320 - 12 * 4 = 272.
        int top = height - h * (itemCount + 1);
        graphics.setFont(font);
        graphics.setColor(Colors.background);
        if (Navigator.current == this) {
            graphics.fillRect(0, 0, width, height);
        }
        graphics.fillRect(0, top, itemWidth, h * itemCount);
        graphics.setColor(Colors.text);
        for (int i = 0; i < itemCount; i++) {
            if (i == selected) {
                graphics.fillRect(0, top + i * h, itemWidth, h);
                graphics.setColor(Colors.background);
            }
            graphics.drawString((i + 1) + ". " + items[i], 2, top + i * h, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(Colors.text);
        }
    }

    public void keyPressed(int keyCode) {
        if (keyCode == -1) {
            selected = (selected + itemCount - 1) % itemCount;
        } else if (keyCode == -2) {
            selected = (selected + 1) % itemCount;
        } else if (keyCode == -5) {
            activate();
        } else if (keyCode > Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM0 + itemCount) {
            selected = keyCode - Canvas.KEY_NUM1;
            activate();
        } else if (keyCode == -7 && previous != null) {
            Navigator.current = previous;
        }
        chen.instance.canvas.repaint();
    }
}
