/*
 * Runnable that calls f0 and then X with appInfo on the target's measurement object; both fields
 * must be set before run.
 */
package analytics.task;

import com.google.android.gms.measurement.internal.zzo;

public final class ResetAppTask implements Runnable {
    public AppMeasurementHolder target;
    public zzo appInfo;

    @Override
    public final void run() {
        com.google.android.gms.measurement.internal.h_2 measurement = this.target.measurement;
        measurement.f0();
        measurement.X(this.appInfo);
    }
}
