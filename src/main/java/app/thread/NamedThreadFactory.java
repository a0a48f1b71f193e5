package app.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory, that assigns the given name string to all
 * thread instances created by this factory.
 */
public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Every thread from this factory gets this same name.
     */
    public final String name;
    public final ThreadFactory defaultFactory;

    /**
     * @param name The name to assign to created threads.
     */
    public NamedThreadFactory(@NonNull String name) {
        this.name = name;
        // The default factory still creates the thread; only its name and its runnable wrapper
        // change.
        this.defaultFactory = Executors.defaultThreadFactory();
    }

    @NonNull
    @Override
    public final Thread newThread(@NonNull Runnable r) {
        // Wrapping sets the thread priority inside the new thread before the task runs.
        Thread thread = defaultFactory.newThread(new PriorityRunnable(r));
        // Replaces the name the default factory assigned.
        thread.setName(name);
        return thread;
    }

}
