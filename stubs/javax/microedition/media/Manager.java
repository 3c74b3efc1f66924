/* Stand-in for the emulator's audio-only Manager, adding video players. */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

public final class Manager {

    /**
     * Every locator yields this image-only player, whereas MMAPI picks a player by protocol and
     * content type.
     */
    public static Player createPlayer(String locator) throws IOException, MediaException {
        return new VideoPlayer(locator, null);
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        return new VideoPlayer(type, stream);
    }
}
