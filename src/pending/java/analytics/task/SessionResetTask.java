/*
 * Runnable that calls s on the stored e_2 with its timestamp and true. It then calls s, with a new
 * empty AtomicReference, on the object reached through service.a.r(). The two calls always run in
 * this order.
 */
package analytics.task;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionResetTask implements Runnable {
    public final long timestamp;
    public final com.google.android.gms.measurement.internal.e_2 service;

    public SessionResetTask(com.google.android.gms.measurement.internal.e_2 service, long timestamp) {
        this.timestamp = timestamp;
        this.service = service;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        com.google.android.gms.measurement.internal.e_2 service = this.service;
        service.s(this.timestamp, true);
        service.a.r().s(new AtomicReference<>());
    }
}
