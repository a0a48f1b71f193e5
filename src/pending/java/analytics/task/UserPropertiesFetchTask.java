/*
 * Runnable that fetches user properties from the owner's service client and returns them through a
 * shared AtomicReference. It runs entirely under that reference's monitor. It stores the service's
 * list, or an empty list when no client is connected or a RemoteException occurs. The finally
 * block then calls notify, so a thread waiting on the same reference wakes once a result is
 * stored. That waiter must synchronize on the same AtomicReference object.
 */
package analytics.task;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzo;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesFetchTask implements Runnable {
    public final ServiceConnector owner;
    public final zzo appInfo;
    /**
     * Shared with the waiting caller: it is both the output slot and the lock that run() notifies.
     */
    public final AtomicReference result;
    public final String name;
    public final String origin;
    public final boolean includeInternal;

    public UserPropertiesFetchTask(ServiceConnector owner, AtomicReference result, String name, String origin, zzo appInfo, boolean includeInternal) {
        this.result = result;
        this.name = name;
        this.origin = origin;
        this.appInfo = appInfo;
        this.includeInternal = includeInternal;
        this.owner = owner;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // Holding this monitor is required for the notify in finally, which would otherwise throw
        // IllegalMonitorStateException.
        synchronized (this.result) {
            try {
                // lets the RemoteException handler below compile
                if (false) {
                    throw (RemoteException) null;
                }
                ServiceConnector owner = this.owner;
                ServiceClient client = owner.client;
                if (client != null) {
                    if (TextUtils.isEmpty(null)) {
                        zzo appInfo = this.appInfo;
                        this.result.set(client.getUserPropertiesForApp(this.name, this.origin, this.includeInternal, appInfo));
                    } else {
                        this.result.set(client.getUserProperties(null, this.name, this.origin, this.includeInternal));
                    }
                    // The success callback runs only after a result is stored; the return still
                    // passes through finally, so notify still happens.
                    this.owner.onServiceCallSucceeded();
                    return;
                }
                owner.getLogger().error.logWithArgs("(legacy) Failed to get user properties; not connected to service", null, this.name, this.origin);
                // An empty list rather than null goes to the waiter when no client is connected,
                // so this path always leaves a usable result before notify.
                this.result.set(Collections.emptyList());
            } catch (RemoteException e) {
                // On a RemoteException the error is logged with the name and the exception, and
                // the waiter again gets an empty list.
                this.owner.getLogger().error.logWithArgs("(legacy) Failed to get user properties; remote exception", null, this.name, e);
                this.result.set(Collections.emptyList());
            } finally {
                this.result.notify();
            }
        }
    }
}
