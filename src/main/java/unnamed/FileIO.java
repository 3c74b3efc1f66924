/*
 * File helpers over FileConnection: readBytes loads a byte range, writeBytes saves one and shows
 * any failure as the canvas message, and openForWrite gives a stream that replaces what the file
 * held, creating the file if needed. FileCopy writes each copy through openForWrite.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/** Reads and writes files through FileConnection. A length of 0 means the whole file or array. */
public final class FileIO {

    static byte[] readBytes(String url, int offset, int length) throws IOException {
        FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
        DataInputStream in = fc.openDataInputStream();
        // Length 0 reads from offset to the end: a 100-byte file read from offset 10 gives 90
        // bytes.
        byte[] data = new byte[length == 0 ? (int) fc.fileSize() - offset : length];
        in.skip(offset);
        in.readFully(data);
        in.close();
        fc.close();
        return data;
    }

    static void writeBytes(String url, byte[] data, int offset, int length) {
        try {
            OutputStream out = openForWrite(url);
            out.write(data, offset, length == 0 ? data.length - offset : length);
            out.close();
        } catch (Exception e) {
            chen.instance.canvas.showMessage(e.toString());
        }
    }

    static OutputStream openForWrite(String url) throws IOException {
        FileConnection fc = (FileConnection) Connector.open(url);
        if (fc.exists()) {
            fc.truncate(0);
        } else {
            fc.create();
        }
        return fc.openOutputStream();
    }
}
