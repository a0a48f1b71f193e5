/*
 * A Runnable that holds an app-info object and the AppMeasurementHolder it was built with. Its
 * run() calls the holder's measurement f0, then k().i() and g0, passes the info's a field to
 * checkNotEmpty, and only then hands the info to m.
 */
package analytics.task;

import com.google.android.gms.measurement.internal.zzo;

final class CheckedAppInfoTask implements Runnable {
    public final zzo appInfo;
    public final AppMeasurementHolder owner;

    public CheckedAppInfoTask(AppMeasurementHolder owner, zzo appInfo) {
        this.appInfo = appInfo;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppMeasurementHolder owner = this.owner;
        owner.measurement.f0();
        com.google.android.gms.measurement.internal.h_2 measurement = owner.measurement;
        measurement.k().i();
        measurement.g0();
        zzo appInfo = this.appInfo;
        Checks.Preconditions.checkNotEmpty(appInfo.a);
        measurement.m(appInfo);
    }
}
