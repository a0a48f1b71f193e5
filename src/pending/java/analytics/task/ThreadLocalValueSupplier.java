/*
 * IdProvider whose get() reads the value held in f4_2.b, casts it to i4_2 and returns its x()
 * result.
 */
package analytics.task;

import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.i4_2;

public final class ThreadLocalValueSupplier implements IdProvider {
    @Override
    public final Object get() {
        return ((i4_2) f4_2.b.get()).x();
    }
}
