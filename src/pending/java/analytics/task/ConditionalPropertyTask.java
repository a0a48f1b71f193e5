/*
 * Runnable that hands a conditional user property and its app info to the owner's connected
 * service client, or logs and drops it when no client is connected. The owner's client field is
 * read once, when the task runs.
 */
package analytics.task;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzo;

public final class ConditionalPropertyTask implements Runnable {
    public final ServiceConnector owner;
    public final zzo appInfo;
    public final boolean clearFirst;
    public final zzae property;

    public ConditionalPropertyTask(ServiceConnector owner, zzo appInfo, boolean clearFirst, zzae property, zzae originalProperty) {
        this.appInfo = appInfo;
        this.clearFirst = clearFirst;
        this.property = property;
        this.owner = owner;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        ServiceConnector owner = this.owner;
        ServiceClient client = owner.client;
        // With no client the property is lost: it is not queued or retried, only logged.
        if (client == null) {
            owner.getLogger().error.log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        zzo appInfo = this.appInfo;
        // When clearFirst is true, null is passed in place of the property, so sendToService
        // receives no property.
        owner.sendToService(client, this.clearFirst ? null : this.property, appInfo);
        owner.onServiceCallSucceeded();
    }
}
