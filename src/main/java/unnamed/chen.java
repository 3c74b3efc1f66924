/*
 * MIDlet entry point. Only the first startApp publishes the instance, sets the default font and
 * builds the canvas and home menu; every call, a resume included, shows the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public class chen extends MIDlet {

    static chen instance;
    MainCanvas canvas;

    protected void startApp() {
        if (instance == null) {
            instance = this;
            BaseCanvas.font = Font.getDefaultFont();
            canvas = new MainCanvas();
            Navigator.current = new HomeMenu();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
