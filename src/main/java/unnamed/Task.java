package unnamed;

import java.util.Vector;

public abstract class Task {

    /** The work still to do, null once it is done. */
    Vector pendingWork;

    abstract long getProgress();
}
