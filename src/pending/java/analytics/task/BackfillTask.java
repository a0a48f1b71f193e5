/*
 * Stores the event parameters for appId. When the backfill flag is on, it also passes them to
 * backfillParams, but only if the current time is within 15000 ms of the app's '_f' row timestamp
 * and no recorded event name lacks a leading underscore. An empty bundle instead clears the stored
 * parameters, but only when both flags are on.
 */
package analytics.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

public final class BackfillTask implements Runnable {
    public String appId;
    public Bundle params;
    public AppMeasurementHolder services;

    @Override
    public final void run() {
        com.google.android.gms.measurement.internal.h_2 service = this.services.measurementService;
        boolean clearWhenEmpty = service.T().isEnabled(null, FlagDefinitions.CLEAR_EMPTY_PARAMS);
        boolean backfillEnabled = service.T().isEnabled(null, FlagDefinitions.BACKFILL_PARAMS);
        Bundle bundle = this.params;
        if (bundle.isEmpty() && clearWhenEmpty && backfillEnabled) {
            EventStore store = service.c;
            com.google.android.gms.measurement.internal.h_2.A(store);
            store.clearParams(this.appId);
        } else {
            EventStore store2 = service.c;
            com.google.android.gms.measurement.internal.h_2.A(store2);
            store2.storeParams(bundle, this.appId);
            if (backfillEnabled) {
                EventStore store3 = service.c;
                com.google.android.gms.measurement.internal.h_2.A(store3);
                Cursor cursor = null;
                boolean hasOtherEvents = false;
                // Stays false unless the first-event timestamp was read successfully
                boolean recent = false;
                try {
                    cursor = store3.database().rawQuery("select timestamp from raw_events where app_id=? and name = '_f' limit 1;", new String[]{this.appId});
                    // With no '_f' row there is nothing to check against, so the cursor is closed
                    // and the method returns without backfilling.
                    if (cursor.moveToFirst()) {
                        long timestamp = cursor.getLong(0);
                        store3.host.clock.getClass();
                        // Example: an '_f' timestamp of 1,000,000 counts as recent until the clock
                        // reaches 1,015,000.
                        recent = System.currentTimeMillis() < timestamp + 15000;
                        // The LIKE pattern uses '!' as its escape, so it matches names starting
                        // with a literal underscore, and any other event name sets hasOtherEvents.
                        if (store3.longQuery("select count(*) from raw_events where app_id=? and name not like '!_%' escape '!' limit 1;", new String[]{this.appId}, 0) > 0) {
                            hasOtherEvents = true;
                        }
                        cursor.close();
                    } else {
                        cursor.close();
                        return;
                    }
                } catch (SQLiteException e) {
                    store3.log().error.logWithArg(e, "Error checking backfill conditions");
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
                if (recent && !hasOtherEvents) {
                    EventStore store4 = service.c;
                    com.google.android.gms.measurement.internal.h_2.A(store4);
                    store4.backfillParams(bundle, this.appId);
                }
            }
        }
    }
}
