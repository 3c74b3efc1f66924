/*
 * Copies one file, or each plain file directly inside a folder, into a target folder under the
 * same names. The constructor opens and sizes the sources, publishes a ProgressView through
 * Navigator, then starts a thread whose run copies the queue in order. getProgress counts bytes of
 * the current file, and pendingWork turns null when the thread ends, whether it finished or
 * failed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/** Copies a file, or each file of a folder, into a folder on its own thread. */
public final class FileCopy extends Task implements Runnable {

    private String target;
    private long copied;
    private ProgressView view;

    FileCopy(String source, String target) {
        this.target = target;
        try {
            FileConnection fc = (FileConnection) Connector.open(source, Connector.READ);
            if (!fc.exists()) {
                throw new IOException("No such file: " + source);
            }
            Vector files = new Vector();
            long total = 0;
            if (fc.isDirectory()) {
                for (Enumeration e = fc.list(); e.hasMoreElements();) {
                    FileConnection file = (FileConnection) Connector.open(source + e.nextElement(), Connector.READ);
                    if (!file.isDirectory()) {
                        files.addElement(file);
                        // Subfolders are skipped; for files of 5000, 70000 and 0 bytes the total
                        // is 75000.
                        total += file.fileSize();
                    }
                }
            } else {
                files.addElement(fc);
                total = fc.fileSize();
            }
            view = new ProgressView(fc.getName(), total, fc.isDirectory());
            pendingWork = files;
            Navigator.progressView = view;
            view.startTask(this);
            new Thread(this).start();
        } catch (Exception e) {
            // A missing source fails here, before progressView is set, so only the message
            // appears.
            chen.instance.canvas.showMessage(e.toString());
        }
    }

    long getProgress() {
        return copied;
    }

    public void run() {
        try {
            while (!pendingWork.isEmpty()) {
                FileConnection from = (FileConnection) pendingWork.elementAt(0);
                copied = 0;
                view.setTotal(from.fileSize());
                view.setLabel(from.getName());
                InputStream in = from.openInputStream();
                OutputStream out = FileIO.openForWrite(target + from.getName());
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; copied += n) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                from.close();
                // The last bytes count towards the total even if no poll saw them.
                view.setRemaining(0);
                // A file leaves the queue only once it is fully written, so after an error it
                // stays at the head.
                pendingWork.removeElementAt(0);
            }
        } catch (Exception e) {
            chen.instance.canvas.showMessage(e.toString());
        }
        pendingWork = null;
    }
}
