/*
 * End-to-end tests that boot the MIDlet in a headless MicroEmulator, drive it with raw key codes
 * and TextBox commands, and check the strings the canvas draws and the files it writes. key and
 * enter go through the emulator's display access; screen then paints on the event thread through
 * callSerially, so it also waits for earlier events. All tests share one running MIDlet and its
 * statics, so colours, fonts and flags one test sets remain for the next.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import javax.microedition.lcdui.*;
import javax.microedition.media.Player;
import javax.microedition.media.control.*;
import org.junit.*;
import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEDisplayGraphics;

public class ProgramTest {

    static final File C = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");
    static Display display;

    @BeforeClass
    public static void start() throws Exception {
        new File(C, "out").mkdirs();
        // The system classloader lets the test read chen.instance and Navigator directly, and the
        // FileSystem impl serves FileConnection.
        new Thread(() -> org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "unnamed.chen" })).start();
        await(() -> chen.instance != null && (display = Display.getDisplay(chen.instance)).getCurrent() != null);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms, up to 200 times or about 10 s, then checks once more so a late
        // success still passes.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    static void key(int... codes) throws Exception {
        for (int code : codes) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        }
        screen();
    }

    static void enter(String url) throws Exception {
        await(() -> display.getCurrent() instanceof TextBox);
        TextBox box = (TextBox) display.getCurrent();
        box.setString(url);
        // The OK command goes straight to the command listener, with the box as its Displayable.
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(new Command("OK", Command.OK, 1), box);
        // Waits until commandAction has replaced the box, with the canvas or the next box.
        await(() -> display.getCurrent() != box);
    }

    /** The lines of text that the shared canvas draws, once prior events are done. */
    static String screen() throws Exception {
        StringBuilder text = new StringBuilder();
        CountDownLatch done = new CountDownLatch(1);
        display.callSerially(() -> {
            // A 1x1 image is enough, since only drawString calls are recorded.
            chen.instance.canvas.paint(new J2SEDisplayGraphics(new BufferedImage(1, 1, 1).createGraphics(), null) {
                public void drawString(String s, int x, int y, int anchor) {
                    text.append(s).append('\n');
                }
            });
            done.countDown();
        });
        assertTrue(done.await(9, TimeUnit.SECONDS));
        return text.toString();
    }

    static void assertHome() throws Exception {
        assertTrue(screen().startsWith("1. Open\n"));
    }

    @Test
    public void playsGifAndSavesItsFrame() throws Exception {
        // Pixel 0,0 in red is the colour each saved frame must carry; the indexed type suits GIF's
        // palette.
        BufferedImage gif = new BufferedImage(4, 3, BufferedImage.TYPE_BYTE_INDEXED);
        gif.setRGB(0, 0, 0xff0000);
        ImageIO.write(gif, "gif", new File(C, "clip.gif"));
        // 49 is KEY_NUM1, the first home item, Open.
        key(49);
        enter("file:///c/clip.gif");
        assertTrue(screen().contains("Back\nStart volume:10\n"));
        // The player is read by reflection from the private field of the current screen.
        Field field = VideoCaptureScreen.class.getDeclaredField("player");
        field.setAccessible(true);
        Player player = (Player) field.get(Navigator.current);
        VideoControl video = (VideoControl) player.getControl("VideoControl");
        key(50, 50, 56, -4, -4, -1);
        assertEquals(15, ((VolumeControl) player.getControl("VolumeControl")).getLevel());
        assertEquals(-20, video.getDisplayX());
        assertEquals(10, video.getDisplayY());
        key(-5, -5);
        for (int n = 1; n <= 2; n++) {
            // Snapshots are named after the media file plus a count from 1.
            File shot = new File(C, "clip.gif" + n + ".png");
            await(() -> shot.length() > 0);
            // Masking drops the alpha byte before comparing RGB.
            assertEquals(0xff0000, ImageIO.read(shot).getRGB(0, 0) & 0xffffff);
        }
        key(48);
        assertEquals(Player.PREFETCHED, player.getState());
        key(-6);
        assertEquals(Player.STARTED, player.getState());
        key(-7);
        assertHome();
    }

    @Test
    public void savesMp4AndCameraSnapshots() throws Exception {
        // An empty file is enough, since the stub player only checks that the file opens.
        new File(C, "movie.mp4").createNewFile();
        for (String name : new String[] { "movie.mp4", "camera" }) {
            key(49);
            enter("file:///c/" + name);
            key(-5);
            File shot = new File(C, name + "1.png");
            await(() -> shot.length() > 0);
            assertNotNull(ImageIO.read(shot));
            key(-7);
        }
    }

    @Test
    public void showsOpenErrorsAndStillGoesBack() throws Exception {
        for (String url : new String[] { "file:///c/missing.gif", "file:///c/missing.mp4", "" }) {
            key(49);
            enter(url);
            if (url.isEmpty()) {
                key(-5);
            }
            await(() -> screen().contains("Exception"));
            key(-1, -7);
            assertHome();
        }
    }

    static int items() throws Exception {
        // Counts lines that follow a newline and start with a digit, a dot and a space: "Reader
        // settings\n1. A\n2. B\n" splits into 3 parts, so 2.
        return screen().split("\n\\d\\. ").length - 1;
    }

    @Test
    public void optionsMenuSetsBrowseModesAndRightSoftLeavesIt() throws Exception {
        // 50 opens Reader settings and -6 its options menu.
        key(50, -6);
        assertEquals(5, items());
        key(51);
        assertEquals(6, items());
        key(51);
        assertTrue(screen().contains("Browse mode:2\nTimeout:600\n"));
        assertEquals(5, items());
        key(51, 49);
        assertTrue(screen().contains("Browse mode:0\n"));
        key(51, 54, -7);
        assertTrue(screen().contains("Browse mode:5\n"));
        assertEquals(0, items());
        key(-6, 51, -7);
        assertEquals(5, items());
        key(-7, -7);
        assertHome();
    }

    @Test
    public void optionsMenuChangesTheDisplay() throws Exception {
        key(50, -6, 52);
        assertTrue(screen().contains("Long bright background:on"));
        key(52, 53);
        assertTrue(screen().contains("Long bright background:off"));
        assertFalse(screen().contains("Reader settings"));
        key(53);
        assertTrue(screen().startsWith("Reader settings\n"));
        key(49, -7);
        assertEquals(0xffffff, Colors.background);
        key(-6, 49, 50);
        assertEquals(0x000000, Colors.background);
        assertEquals(0xffffff, Colors.text);
        key(-6, 50, 51, -7, -7);
        assertEquals(Font.SIZE_LARGE, BaseCanvas.font.getSize());
    }

    static byte[] write(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the size makes the bytes repeatable for each size.
        new Random(size).nextBytes(data);
        Files.write(new File(C, name).toPath(), data);
        return data;
    }

    static void assertCopied(byte[] data, String name) throws Exception {
        assertArrayEquals(data, Files.readAllBytes(new File(C, "out/" + name).toPath()));
    }

    static void copy(String from) throws Exception {
        key(51);
        enter(from);
        enter("file:///c/out/");
    }

    @Test
    public void copiesAFileWithProgress() throws Exception {
        // 3 << 20 is 3 MiB, 768 of the copy's 4096-byte buffers.
        byte[] data = write("big.bin", 3 << 20);
        copy("file:///c/big.bin");
        await(() -> screen().contains("Completed:100%"));
        assertCopied(data, "big.bin");
        // Any key stops the progress view in MainCanvas.keyPressed; the test expects that to clear
        // it from Navigator.
        key(-1);
        assertNull(Navigator.progressView);
    }

    @Test
    public void copiesAFolderWithTotal() throws Exception {
        new File(C, "dir").mkdir();
        // These total 75000 bytes; the empty c checks that a zero-byte file is still created.
        byte[][] files = { write("dir/a", 5000), write("dir/b", 70000), write("dir/c", 0) };
        copy("file:///c/dir/");
        await(() -> screen().contains("Total completed:100%"));
        for (int i = 0; i < 3; i++) {
            // substring gives the names a, b and c in turn.
            assertCopied(files[i], "abc".substring(i, i + 1));
        }
        key(-1);
    }

    @Test
    public void reportsAMissingCopySource() throws Exception {
        copy("file:///c/nothing.bin");
        // The missing source fails in FileCopy's constructor, so a message shows and no view.
        assertTrue(screen().contains("No such file"));
        assertNull(Navigator.progressView);
        key(-1);
    }
}
