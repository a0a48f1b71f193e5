/*
 * Forwards an event with its appInfo to the connector's service and then marks the service used.
 * With no service, the data is discarded and an error is logged.
 */
package analytics.task;

import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzo;

public final class ServiceEventTask implements Runnable {
    public final zzo appInfo;
    public final boolean clearEvent;
    public final zzbf event;
    public final ServiceConnector connector;

    public ServiceEventTask(ServiceConnector serviceConnector, zzo appInfo, boolean clearEvent, zzbf event) {
        this.appInfo = appInfo;
        this.clearEvent = clearEvent;
        this.event = event;
        this.connector = serviceConnector;
    }

    @Override
    public final void run() {
        ServiceClient service = this.connector.service;
        if (service == null) {
            this.connector.log().error.log("Discarding data. Failed to send event to service");
            return;
        }
        zzbf event = this.event;
        zzo appInfo = this.appInfo;
        // With clearEvent set, sendEvent receives null in place of the event, but appInfo is still
        // sent.
        if (this.clearEvent) {
            event = null;
        }
        this.connector.sendEvent(service, event, appInfo);
        // This is reached only when a service was present at the start of run.
        this.connector.markServiceUsed();
    }
}
