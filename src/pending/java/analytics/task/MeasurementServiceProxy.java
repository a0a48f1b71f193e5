/*
 * Proxy that implements ServiceClient over an IBinder for the measurement service interface named
 * in the constructor. Each method writes its arguments into a data Parcel from r(). Calls with no
 * result then go through w0. Calls that return something go through v0, whose reply Parcel is read
 * and then recycled. Each method passes its own fixed integer alongside the parcel, and no two
 * methods share one. Arguments are read back in the order they were written, so the write order of
 * every method is part of its contract with the service.
 */
package analytics.task;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzaj;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzon;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends X_2 implements ServiceClient {
    @Override // analytics.task.ServiceClient
    public final List fetchTriggeredEvents(Bundle bundle, zzo appInfo) {
        Parcel data = r();
        // Here appInfo is written before the bundle, the reverse of sendEvent; swapping the two
        // would break how the service reads this call.
        Y_2.c(data, appInfo);
        Y_2.c(data, bundle);
        Parcel reply = v0(data, 24);
        // The reply is decoded as a typed list of zzno through its CREATOR, and fully read before
        // recycle, because a recycled Parcel must not be used again.
        ArrayList result = reply.createTypedArrayList(zzno.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // analytics.task.ServiceClient
    public final void sendEvent(Bundle bundle, zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, bundle);
        Y_2.c(data, appInfo);
        w0(data, 19);
    }

    /**
     * Hands the binder and the interface descriptor string to the superclass; every call made
     * through this proxy goes to that binder.
     */
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 0);
    }

    @Override // analytics.task.ServiceClient
    public final List<zzon> getUserProperties(String packageName, String name, String origin, boolean listenToRedirect) {
        Parcel data = r();
        data.writeString(null);
        data.writeString(name);
        data.writeString(origin);
        ClassLoader classLoader = Y_2.a;
        // The boolean travels as an int, 1 for true and 0 for false, and its position after the
        // two strings must stay fixed.
        data.writeInt(listenToRedirect ? 1 : 0);
        Parcel reply = v0(data, 15);
        ArrayList result = reply.createTypedArrayList(zzon.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // analytics.task.ServiceClient
    public final void registerApp(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        w0(data, 18);
    }

    @Override // analytics.task.ServiceClient
    public final void unregisterApp(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        w0(data, 20);
    }

    @Override // analytics.task.ServiceClient
    public final void setUserProperty(zzon userProperty, zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, userProperty);
        Y_2.c(data, appInfo);
        w0(data, 2);
    }

    @Override // analytics.task.ServiceClient
    public final String getAppInstanceId(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        Parcel reply = v0(data, 11);
        // readString gives back null if the service wrote a null string, so callers must allow a
        // null instance id.
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override // analytics.task.ServiceClient
    public final void setConditionalProperty(zzae conditionalProperty, zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, conditionalProperty);
        Y_2.c(data, appInfo);
        w0(data, 12);
    }

    @Override // analytics.task.ServiceClient
    public final void sendTimestampedEvent(long timestamp, String param, String origin, String packageName) {
        Parcel data = r();
        // This call carries no zzo parcelable, only a long followed by three strings, written in
        // exactly this order.
        data.writeLong(timestamp);
        data.writeString(param);
        data.writeString(origin);
        data.writeString(packageName);
        w0(data, 10);
    }

    @Override // analytics.task.ServiceClient
    public final void resetAnalyticsData(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        w0(data, 27);
    }

    @Override // analytics.task.ServiceClient
    public final List<zzae> getConditionalProperties(String packageName, String name, String filterString) {
        Parcel data = r();
        data.writeString(null);
        data.writeString(name);
        data.writeString(filterString);
        Parcel reply = v0(data, 17);
        ArrayList result = reply.createTypedArrayList(zzae.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // analytics.task.ServiceClient
    public final void startSession(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        w0(data, 25);
    }

    @Override // analytics.task.ServiceClient
    public final zzaj getAppInfo(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        Parcel reply = v0(data, 21);
        // The single zzaj result is read through its CREATOR before the reply is recycled.
        zzaj info = Y_2.a(reply, zzaj.CREATOR);
        reply.recycle();
        return info;
    }

    @Override // analytics.task.ServiceClient
    public final List<zzon> getUserPropertiesForApp(String name, String origin, boolean includeInternal, zzo appInfo) {
        Parcel data = r();
        data.writeString(name);
        data.writeString(origin);
        ClassLoader classLoader = Y_2.a;
        // Here includeInternal sits between the strings and appInfo, unlike getUserProperties
        // where the int comes last.
        data.writeInt(includeInternal ? 1 : 0);
        Y_2.c(data, appInfo);
        Parcel reply = v0(data, 14);
        ArrayList result = reply.createTypedArrayList(zzon.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // analytics.task.ServiceClient
    public final void endSession(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        w0(data, 26);
    }

    @Override // analytics.task.ServiceClient
    public final byte[] encodeEventBundle(zzbf event, String paramName) {
        Parcel data = r();
        Y_2.c(data, event);
        data.writeString(paramName);
        Parcel reply = v0(data, 9);
        // createByteArray returns a new array, or null when the service wrote a null array.
        byte[] result = reply.createByteArray();
        reply.recycle();
        return result;
    }

    @Override // analytics.task.ServiceClient
    public final void flushUploads(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        w0(data, 6);
    }

    @Override // analytics.task.ServiceClient
    public final void sendEventToApp(zzbf event, zzo appInfo) {
        Parcel data = r();
        // The event is written before appInfo, the same order as setUserProperty and
        // setConditionalProperty.
        Y_2.c(data, event);
        Y_2.c(data, appInfo);
        w0(data, 1);
    }

    @Override // analytics.task.ServiceClient
    public final List<zzae> getConditionalPropertiesForApp(String packageName, String name, zzo appInfo) {
        Parcel data = r();
        // The package name is written first, then the name, then appInfo.
        data.writeString(packageName);
        data.writeString(name);
        Y_2.c(data, appInfo);
        Parcel reply = v0(data, 16);
        ArrayList result = reply.createTypedArrayList(zzae.CREATOR);
        reply.recycle();
        return result;
    }

    @Override // analytics.task.ServiceClient
    public final void clearUserData(zzo appInfo) {
        Parcel data = r();
        Y_2.c(data, appInfo);
        w0(data, 4);
    }
}
