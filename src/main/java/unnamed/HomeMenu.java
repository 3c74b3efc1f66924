/*
 * Start menu. Open and Copy ask for URLs in a TextBox that replaces the canvas; each OK brings the
 * canvas back, and the box title tells commandAction which question was answered. Open starts a
 * VideoCaptureScreen on the URL; Copy asks twice, holding the source in copySource between the two
 * boxes, then starts a FileCopy. Reader settings switches to the one ReaderSettings built with
 * this menu.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class HomeMenu extends MenuPanel implements CommandListener {

    private ReaderSettings settings = new ReaderSettings(this);
    private String copySource;

    HomeMenu() {
        // No previous screen, so key -7 does nothing on this menu.
        super(new String[] { "Open", "Reader settings", "Copy" }, null);
    }

    void activate() {
        if (selected == 1) {
            Navigator.current = settings;
        } else {
            ask(selected == 0 ? "Open" : "Copy from");
        }
    }

    private void ask(String title) {
        TextBox box = new TextBox(title, "file:///c/", 256, TextField.ANY);
        box.addCommand(new Command("OK", Command.OK, 1));
        box.setCommandListener(this);
        Display.getDisplay(chen.instance).setCurrent(box);
    }

    public void commandAction(Command c, Displayable d) {
        String url = ((TextBox) d).getString();
        Display.getDisplay(chen.instance).setCurrent(chen.instance.canvas);
        if (d.getTitle().equals("Open")) {
            new VideoCaptureScreen(url, this);
        } else if (d.getTitle().equals("Copy from")) {
            copySource = url;
            ask("Copy to");
        } else {
            new FileCopy(copySource, url);
        }
    }
}
