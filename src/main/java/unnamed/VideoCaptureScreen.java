/*
 * Plays a GIF or MP4 file, or a live camera stream, drawn directly onto the shared canvas, and
 * lets keys steer it. The constructor picks the player from the source name's ending, realizes it,
 * and binds its VideoControl to the canvas. It then sets the volume and starts playback, and makes
 * this screen current even if setup failed. Key presses start and stop playback, change volume and
 * shift the video in 10-pixel steps. Other keys take a snapshot on a separate thread or close the
 * player and return to the previous screen. startPlayback, stopPlayback and the snapshot thread
 * are synchronized on this object, so they don't overlap.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public final class VideoCaptureScreen extends BaseCanvas implements Runnable {

    private Player player;
    private VideoControl videoControl;

    private String source;
    private Screen previousScreen;
    /**
     * Changed in steps of 5 by keys 2 and 8 with no bound here. VolumeControl.setLevel clamps what
     * it applies to 0–100, but this field keeps the raw value.
     */
    private int volume = 10;
    private boolean playing = false;
    /**
     * Counts the snapshots taken, and is used to give each saved file a distinct name.
     */
    private int snapshotCount;

    public VideoCaptureScreen(String source, Screen previousScreen) {
        this.source = source;
        this.previousScreen = previousScreen;
        snapshotCount = 0;
        try {
            if (source.toLowerCase().endsWith("gif")) {
                // GIF data is read fully into memory and handed to the player as a stream with an
                // explicit content type.
                player = Manager.createPlayer(new ByteArrayInputStream(FileIO.readBytes(source, 0, 0)), "image/gif");
            } else if (source.toLowerCase().endsWith("mp4")) {
                player = Manager.createPlayer(source);
            } else {
                // Any source ending in neither gif nor mp4 opens the device camera instead of the
                // file.
                player = Manager.createPlayer("capture://video");
            }
            player.realize();
            videoControl = (VideoControl) player.getControl("VideoControl");
            videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, chen.instance.canvas);
            videoControl.setDisplayLocation(0, 0);
            applyVolume();
            chen.instance.canvas.repaint();
            startPlayback();
            // Only cleared when setup and playback succeeded.
            if (playing) {
                DisplayFlags.busy = false;
            }
        } catch (Exception ex) {
            chen.instance.canvas.showMessage(ex.toString());
        }
        // Runs even after a setup failure, so the screen still becomes current and can be left
        // with key -7.
        Navigator.current = this;
    }

    private void applyVolume() {
        if (player != null) {
            VolumeControl volumeControl = (VolumeControl) player.getControl("VolumeControl");
            if (volumeControl != null) {
                volumeControl.setLevel(volume);
            }
        }
    }

    public void drawControls() {
        graphics.setFont(font);
        graphics.setColor(Colors.background);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Colors.text);
        graphics.drawString("Back", width, height, Graphics.BOTTOM | Graphics.RIGHT);
        graphics.drawString("Start volume:" + volume, 0, height, Graphics.BOTTOM | Graphics.LEFT);
    }

    private synchronized void startPlayback() {
        if (videoControl != null && !playing) {
            try {
                // playing is set only after start and setVisible succeed. If either throws, the
                // flag stays false and a later call can retry.
                player.start();
                videoControl.setVisible(true);
                playing = true;
            } catch (MediaException me) {
                chen.instance.canvas.showMessage(me.toString());
            } catch (SecurityException se) {
                chen.instance.canvas.showMessage(se.toString());
            }
        }
    }

    private synchronized void stopPlayback() {
        if (player != null && playing) {
            try {
                videoControl.setVisible(false);
                player.stop();
            } catch (MediaException me) {
                chen.instance.canvas.showMessage(me.toString());
            }
            // Reset even when stop throws, so the next startPlayback is not blocked.
            playing = false;
        }
    }

    public void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    public void keyPressed(int keyCode) {
        // Without a video control, movement codes -1 to -4 are ignored because they would
        // dereference it. Other keys still go through the switch below.
        if (videoControl == null && keyCode <= -1 && keyCode >= -4) {
            return;
        }
        switch (keyCode) {
            case Canvas.KEY_NUM0:
                stopPlayback();
                break;
            case Canvas.KEY_NUM2:
                volume += 5;
                applyVolume();
                break;
            case Canvas.KEY_NUM8:
                volume -= 5;
                applyVolume();
                break;
            case -1:
                // Code -1 moves the video down, -2 up, -3 right and -4 left, each by 10 pixels
                // from its current display position.
                videoControl.setDisplayLocation(videoControl.getDisplayX(), videoControl.getDisplayY() + 10);
                chen.instance.canvas.repaint();
                break;
            case -2:
                videoControl.setDisplayLocation(videoControl.getDisplayX(), videoControl.getDisplayY() - 10);
                chen.instance.canvas.repaint();
                break;
            case -3:
                videoControl.setDisplayLocation(videoControl.getDisplayX() + 10, videoControl.getDisplayY());
                chen.instance.canvas.repaint();
                break;
            case -4:
                videoControl.setDisplayLocation(videoControl.getDisplayX() - 10, videoControl.getDisplayY());
                chen.instance.canvas.repaint();
                break;
            case -5:
                // The snapshot runs on its own thread, so the key handler returns at once. run
                // checks that the video control is still present before using it.
                new Thread(this).start();
                break;
            case -6:
                startPlayback();
                break;
            case -7:
                // Tears down in order: stop, close and drop the player, then clear videoControl so
                // later key presses skip the steering branches. Only after that does it switch
                // back to the previous screen.
                DisplayFlags.busy = true;
                stopPlayback();
                if (player != null) {
                    player.close();
                    player = null;
                }
                videoControl = null;
                Navigator.current = previousScreen;
                break;
        }
        chen.instance.canvas.repaint();
    }

    public void pointerPressed(int x, int y) {
    }

    /**
     * Takes the snapshot in the default encoding (null) and writes it next to the source under the
     * next count, so the third snapshot of "clip.mp4" writes "clip.mp43.png".
     */
    public synchronized void run() {
        try {
            if (videoControl != null) {
                byte[] snapshot = videoControl.getSnapshot(null);
                FileIO.writeBytes(source + ++snapshotCount + ".png", snapshot, 0, 0);
            }
        } catch (MediaException me) {
            chen.instance.canvas.showMessage(me.toString());
        }
    }
}
