/*
 * Fetches conditional properties for appId and origin from the connector's service and hands them
 * through result to a thread waiting on that reference. When the service is missing or a
 * RemoteException occurs, result is set to an empty list instead, and the waiter is notified in
 * every case.
 */
package analytics.task;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzo;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesTask implements Runnable {
    public final AtomicReference result;
    public final String origin;
    public final zzo appInfo;
    public final String appId;
    public final ServiceConnector connector;

    public ConditionalPropertiesTask(ServiceConnector serviceConnector, AtomicReference atomicReference, String appId, String origin, zzo appInfo) {
        this.result = atomicReference;
        this.appId = appId;
        this.origin = origin;
        this.appInfo = appInfo;
        this.connector = serviceConnector;
    }

    @Override
    public final void run() {
        // Holding the result's monitor lets the finally call notify(), which runs on every path,
        // including the early return after a successful call.
        synchronized (this.result) {
            ServiceClient service;
            try {
                service = this.connector.service;
                if (service != null) {
                    if (TextUtils.isEmpty(null)) {
                        this.result.set(service.getConditionalProperties(this.appId, this.origin, this.appInfo));
                    } else {
                        this.result.set(service.getConditionalPropertiesForApp(null, this.appId, this.origin));
                    }
                    // Only a successful call marks the service as used, and neither failure path
                    // below does.
                    this.connector.markServiceUsed();
                    return;
                }
                this.connector.log().error.logWithArgs("(legacy) Failed to get conditional properties; not connected to service", null, this.appId, this.origin);
                this.result.set(Collections.emptyList());
            } catch (RemoteException e) {
                this.connector.log().error.logWithArgs("(legacy) Failed to get conditional properties; remote exception", null, this.appId, e);
                AtomicReference atomicReference = this.result;
                atomicReference.set(Collections.emptyList());
            } finally {
                this.result.notify();
            }
        }
    }
}
