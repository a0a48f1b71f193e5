/*
 * Provides an id as a boxed int taken from a shared supplier, and offers a static fold from long
 * to int.
 */
package app.metrics;

import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.i4_2;

import analytics.task.IdProvider;

public final class ServiceLongHasher implements IdProvider {
    @Override
    public Object get() {
        // The cast narrows the fetched value to int, and the return autoboxes it to Integer.
        return (int) ((i4_2) f4_2.b.get()).B();
    }

    /**
     * XORs the high 32 bits into the low 32 and keeps the low half, the same fold as
     * Long.hashCode. Example: for 4294967297, 4294967297 ^ 1 = 4294967296, whose low 32 bits are
     * 0.
     */
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
