/*
 * Holds a static list of threads that RequestTask registers. track drops finished threads before
 * adding the new one, and shutdown interrupts every listed thread and empties the list. Both
 * methods synchronize on the class because tracking happens on callers' threads.
 */
package net.ixvatro.sqmk.android.lib.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the library's background threads so that shutdown can stop them; a stopped thread reports nothing.
 */
public final class ShutdownManager {
    private static final List<Thread> threads = new ArrayList<Thread>();

    static synchronized void track(Thread thread) {
        // Walking backwards lets remove(i) shift the later items without skipping any.
        for (int i = threads.size() - 1; i >= 0; i--) {
            if (threads.get(i).getState() == Thread.State.TERMINATED) threads.remove(i);
        }
        threads.add(thread);
    }

    public static synchronized void shutdown() {
        for (Thread thread : threads) {
            thread.interrupt();
        }
        threads.clear();
    }
}
