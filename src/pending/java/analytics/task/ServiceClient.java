/*
 * Binder interface listing the calls a measurement service client can make: app registration and
 * reset, events, sessions, user and conditional properties, instance id and uploads.
 * MeasurementServiceProxy implements it by writing each call into a Parcel.
 * ConditionalPropertyTask and UserPropertiesFetchTask read an implementation from
 * ServiceConnector.client and call it.
 */
package analytics.task;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzon;

import java.util.List;

/**
 * Because it extends IInterface, every implementation must also provide asBinder().
 */
public interface ServiceClient extends IInterface {
    List<zzon> getUserProperties(String packageName, String name, String origin, boolean listenToRedirect);

    void registerApp(zzo appInfo);

    void unregisterApp(zzo appInfo);

    void setUserProperty(zzon userProperty, zzo appInfo);

    String getAppInstanceId(zzo appInfo);

    void setConditionalProperty(zzae conditionalProperty, zzo appInfo);

    void sendTimestampedEvent(long timestamp, String paramName, String value, String source);

    void resetAnalyticsData(zzo appInfo);

    List<zzae> getConditionalProperties(String packageName, String name, String filterString);

    void startSession(zzo appInfo);

    zzaj getAppInfo(zzo appInfo);

    List<zzon> getUserPropertiesForApp(String name, String origin, boolean includeInternal, zzo appId);

    void endSession(zzo appInfo);

    byte[] encodeEventBundle(zzbf event, String paramName);

    /**
     * Returns a raw List; MeasurementServiceProxy fills it with zzno entries decoded from the
     * reply.
     */
    List fetchTriggeredEvents(Bundle params, zzo appInfo);

    void sendEvent(Bundle params, zzo appInfo);

    void flushUploads(zzo appInfo);

    void sendEventToApp(zzbf event, zzo appInfo);

    List<zzae> getConditionalPropertiesForApp(String packageName, String name, zzo appInfo);

    void clearUserData(zzo appInfo);
}
