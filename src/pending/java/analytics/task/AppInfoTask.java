/*
 * When run, calls f0() on the holder's measurementService and then Y with the stored app info.
 */
package analytics.task;

import com.google.android.gms.measurement.internal.zzo;

public final class AppInfoTask implements Runnable {
    public zzo appInfo;
    public AppMeasurementHolder services;

    @Override
    public final void run() {
        com.google.android.gms.measurement.internal.h_2 service = this.services.measurementService;
        service.f0();
        service.Y(this.appInfo);
    }
}
