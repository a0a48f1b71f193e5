package app.thread;

import android.os.Process;

/**
 * Runnable, that sets Process thread priority
 * before the actual runnable delegate's run method
 * is executed.
 */
public final class PriorityRunnable implements Runnable {

    public final Runnable delegate;

    public PriorityRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // Applies to the calling thread, which is the thread running this task, so it resets
        // whatever priority the thread started with.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        delegate.run();
    }
}
