/*
 * Declares a binder interface that exchanges a Bundle, plus a client proxy for it. Proxy2 writes
 * the interface token and the argument into one obtained parcel, then transacts. It reads an
 * optional Bundle from a second obtained parcel and recycles both parcels.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import tf.a_2;
import tf.b_2;
import tf.c_2;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends b_2 implements InstallReferrerService {
        public static final int DESCRIPTOR_VERSION;

        static {
            DESCRIPTOR_VERSION = 0;
        }

        public static final class Proxy2 extends a_2 implements InstallReferrerService {
            public Proxy2(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                parcelObtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                int i = c_2.a;
                // The 1 marks a non-null argument ahead of the Bundle's contents; bundle must be
                // non-null, because writeToParcel is called on it.
                parcelObtain.writeInt(1);
                bundle.writeToParcel(parcelObtain, 0);
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    // Transaction code 1 is the only code this proxy sends; readException rethrows
                    // any exception the remote side wrote into the reply.
                    this.e.transact(1, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } catch (RuntimeException e) {
                    parcelObtain2.recycle();
                    throw e;
                } finally {
                    parcelObtain.recycle();
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // A leading 0 in the reply means null; any other value means a Bundle follows.
                Bundle bundle2 = (Bundle) (parcelObtain2.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcelObtain2));
                parcelObtain2.recycle();
                return bundle2;
            }
        }

    }
}
