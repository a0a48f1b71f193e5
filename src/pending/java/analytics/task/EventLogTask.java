/*
 * Applies a parameter bundle under the key held in name: an empty bundle clears the stored
 * parameters, and any other bundle is stored and then backfilled.
 */
package analytics.task;

import android.os.Bundle;

public final class EventLogTask implements Runnable {
    public String name;
    public Bundle params;
    public AppMeasurementHolder services;

    @Override
    public final void run() {
        AppMeasurementHolder appMeasurementHolder = this.services;
        Bundle bundle = this.params;
        if (bundle.isEmpty()) {
            EventStore store = appMeasurementHolder.measurementService.c;
            com.google.android.gms.measurement.internal.h_2.A(store);
            store.clearParams(this.name);
        } else {
            EventStore store2 = appMeasurementHolder.measurementService.c;
            com.google.android.gms.measurement.internal.h_2.A(store2);
            store2.storeParams(bundle, this.name);
            // Unlike BackfillTask, this backfill runs with no flag, timing or event-count check.
            EventStore store3 = appMeasurementHolder.measurementService.c;
            com.google.android.gms.measurement.internal.h_2.A(store3);
            store3.backfillParams(bundle, this.name);
        }
    }
}
