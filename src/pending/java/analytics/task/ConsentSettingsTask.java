/*
 * Sends appInfo's consent settings to the connector's service. With no service connected, it logs
 * an error and drops the request, and a RemoteException is logged without a retry.
 */
package analytics.task;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzo;

public final class ConsentSettingsTask implements Runnable {
    public final zzo appInfo;
    public final ServiceConnector connector;

    public ConsentSettingsTask(ServiceConnector serviceConnector, zzo appInfo) {
        this.appInfo = appInfo;
        this.connector = serviceConnector;
    }

    @Override
    public final void run() {
        zzo appInfo = this.appInfo;
        ServiceClient service = this.connector.service;
        if (service == null) {
            this.connector.log().error.log("Failed to send consent settings to service");
            return;
        }
        try {
            service.sendConsentSettings(appInfo);
            // The service is marked used only after sendConsentSettings returns without throwing.
            this.connector.markServiceUsed();
        } catch (RemoteException e) {
            this.connector.log().error.logWithArg(e, "Failed to send consent settings to the service");
        }
    }
}
