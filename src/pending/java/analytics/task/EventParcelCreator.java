/*
 * Rebuilds a zzon from a parcel by reading field headers up to the end position, using each
 * header's low 16 bits as the field id. Ids 1 to 8 fill, in order, the version code, name,
 * timestamp, long value, float value, string value, origin and double value, and other ids go to
 * SafeParcelReader.t. Fields that are absent keep their defaults: 0 for the version code and
 * timestamp, and null for the rest.
 */
package analytics.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzon;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        long timestamp = 0;
        Long longValue = null;
        Float floatValue = null;
        String stringValue = null;
        String origin = null;
        Double doubleValue = null;
        int versionCode = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // A repeated id overwrites the value read earlier, so the last occurrence wins.
            switch ((char) readInt) {
                case 1:
                    versionCode = SafeParcelReader.q(parcel, readInt);
                    break;
                case 2:
                    name = SafeParcelReader.f(parcel, readInt);
                    break;
                case 3:
                    timestamp = SafeParcelReader.r(parcel, readInt);
                    break;
                case 4:
                    int longSize = SafeParcelReader.s(parcel, readInt);
                    // A zero from SafeParcelReader.s gives a null long; otherwise the long is read
                    // directly with Parcel.readLong.
                    if (longSize == 0) {
                        longValue = null;
                        break;
                    } else {
                        SafeParcelReader.v(parcel, longSize, 8);
                        longValue = Long.valueOf(parcel.readLong());
                        break;
                    }
                case 5:
                    floatValue = SafeParcelReader.o(parcel, readInt);
                    break;
                case 6:
                    stringValue = SafeParcelReader.f(parcel, readInt);
                    break;
                case 7:
                    origin = SafeParcelReader.f(parcel, readInt);
                    break;
                case 8:
                    int doubleSize = SafeParcelReader.s(parcel, readInt);
                    // This uses the same scheme as field 4: zero gives null, and anything else
                    // reads a double with Parcel.readDouble.
                    if (doubleSize == 0) {
                        doubleValue = null;
                        break;
                    } else {
                        SafeParcelReader.v(parcel, doubleSize, 8);
                        doubleValue = Double.valueOf(parcel.readDouble());
                        break;
                    }
                default:
                    SafeParcelReader.t(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // The constructor arguments follow field id order, 1 through 8.
        return new zzon(versionCode, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzon[i];
    }
}
