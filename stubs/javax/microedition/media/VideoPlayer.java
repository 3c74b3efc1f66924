/* Stand-in for the video player that the emulator lacks: it draws nothing; its frame is a GIF's
 * first one, or a plain one for an MP4 or the camera. */
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

final class VideoPlayer implements Player, VideoControl, VolumeControl {

    private String contentType;
    private BufferedImage frame;
    private int state = UNREALIZED;
    private int x;
    private int y;
    private boolean visible;
    private int level = 100;

    VideoPlayer(String contentType, InputStream stream) throws IOException, MediaException {
        this.contentType = contentType;
        if (stream != null) {
            frame = ImageIO.read(stream);
            if (frame == null) {
                throw new MediaException("Not an image");
            }
            return;
        }
        if (!contentType.startsWith("capture:")) {
            Connector.openInputStream(contentType).close();
        }
        frame = new BufferedImage(176, 144, BufferedImage.TYPE_INT_RGB);
    }

    public void realize() {
        state = REALIZED;
    }

    public void prefetch() {
        state = PREFETCHED;
    }

    /**
     * No state checks here; MMAPI's start first realizes and prefetches an unrealized player.
     */
    public void start() {
        state = STARTED;
    }

    public void stop() {
        state = PREFETCHED;
    }

    public void deallocate() {
    }

    public void close() {
        state = CLOSED;
    }

    public long setMediaTime(long now) {
        return 0;
    }

    public long getMediaTime() {
        return 0;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return contentType;
    }

    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }

    public Control[] getControls() {
        return new Control[] { this };
    }

    public Control getControl(String type) {
        return type.endsWith("VideoControl") || type.endsWith("VolumeControl") ? this : null;
    }

    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public void setDisplayLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getDisplayX() {
        return x;
    }

    public int getDisplayY() {
        return y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * imageType is ignored and PNG always returned, whereas MMAPI throws MediaException for an
     * unsupported type.
     */
    public byte[] getSnapshot(String imageType) throws MediaException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(frame, "png", png);
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
        return png.toByteArray();
    }

    /**
     * Mute is ignored and isMuted always gives false, unlike MMAPI, which keeps the muted state.
     */
    public void setMute(boolean mute) {
    }

    public boolean isMuted() {
        return false;
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        return this.level;
    }

    public int getLevel() {
        return level;
    }
}
