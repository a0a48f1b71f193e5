/*
 * Rebuilds a zzaj from a parcel. Only a field header whose low 16 bits equal 1 is read as its
 * Bundle, and every other header is passed to SafeParcelReader.t. With no id 1 present, the zzaj
 * is built with a null bundle.
 */
package analytics.task;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzaj;

public final class BundleParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 1) {
                SafeParcelReader.t(parcel, readInt);
            } else {
                bundle = SafeParcelReader.a(parcel, readInt);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new zzaj(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaj[i];
    }
}
