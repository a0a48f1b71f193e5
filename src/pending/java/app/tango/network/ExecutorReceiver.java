/*
 * Wraps a receiver so that accepting a value only hands a task to an executor. accept builds a
 * KindedTask of kind 1 that holds this wrapper and the value, then passes it to execute. deliverTo
 * is the static entry that forwards a value to the wrapped receiver through the private deliver
 * method.
 */
package app.tango.network;

import java.util.concurrent.Executor;

public final class ExecutorReceiver<T> implements com.welrorel.protection.functional.Receiver<T> {
    private static int stateA = 1;
    private static int stateB;

    private final com.welrorel.protection.functional.Receiver<T> delegate;

    private final Executor executor;

    private ExecutorReceiver(com.welrorel.protection.functional.Receiver<T> receiver, Executor executor) {
        this.delegate = receiver;
        this.executor = executor;
    }

    /**
     * The only way to build a wrapper. The delegate and executor are stored as given with no null
     * checks, so a null executor fails only at the first accept.
     */
    public static <T> com.welrorel.protection.functional.Receiver<T> wrap(com.welrorel.protection.functional.Receiver<T> receiver, Executor executor) {
        ExecutorReceiver<T> wrapper = new ExecutorReceiver<>(receiver, executor);
        int i3 = stateB;
        stateA = util.BitMath.combine((i3 | 73) & (~(i3 & 73)), ~((i3 & 73) << 1), 1, 128);
        return wrapper;
    }

    private void deliver(Object obj) {
        int i3 = stateA;
        stateB = util.BitMath.combine((~(i3 & 99)) & (i3 | 99), ~((i3 & 99) << 1), 1, 128);
        this.delegate.accept((T) obj);
        int i4 = stateB;
        int i5 = i4 & 27;
        int i6 = i5 + ((i4 ^ 27) | i5);
        stateA = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Static entry so that code outside this class can reach the private deliver method with a raw
     * receiver and value.
     */
    public static void deliverTo(ExecutorReceiver receiver, Object obj) {
        receiver.deliver(obj);
    }

    @Override
    public final void accept(T obj) {
        int i3 = stateA;
        int i4 = i3 & 15;
        int i5 = (i3 | 15) & ~i4;
        int i6 = -(-(i4 << 1));
        stateB = ((i5 ^ i6) + ((i5 & i6) << 1)) % 128;
        // accept never calls the delegate itself. Whether delivery runs on the caller's thread or
        // on another thread depends entirely on the executor passed to wrap.
        this.executor.execute(new tasks.KindedTask(1, this, obj));
        int i7 = stateB + 62;
        stateA = (~i7 + (i7 << 1)) % 128;
    }
}
