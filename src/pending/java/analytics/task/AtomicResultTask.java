/*
 * Fills result with the string flag read from the host's config for the host's app id, so a thread
 * waiting on that AtomicReference can take it.
 */
package analytics.task;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicResultTask implements Runnable {
    public final AtomicReference result;
    public final com.google.android.gms.measurement.internal.e_2 measurement;

    public AtomicResultTask(com.google.android.gms.measurement.internal.e_2 measurement, AtomicReference atomicReference) {
        this.result = atomicReference;
        this.measurement = measurement;
    }

    @Override
    public final void run() {
        // notify() needs this monitor held, and the finally wakes the waiter even when reading the
        // config throws, which leaves result unchanged.
        synchronized (this.result) {
            try {
                AtomicReference atomicReference = this.result;
                MeasurementHost host = this.measurement.a;
                ConfigReader reader = host.config;
                String appId = host.appIdentity().getAppId();
                reader.getClass();
                atomicReference.set(reader.getValue(appId, FlagDefinitions.STRING_FLAG));
            } finally {
                this.result.notify();
            }
        }
    }
}
