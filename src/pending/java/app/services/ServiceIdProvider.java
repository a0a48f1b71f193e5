/*
 * Supplies an id by fetching an object from a shared supplier and returning the result of its b()
 * call unchanged.
 */
package app.services;

import com.google.android.gms.internal.measurement.J4_2;
import com.google.android.gms.internal.measurement.M4_2;

import analytics.task.IdProvider;

public final class ServiceIdProvider implements IdProvider {
    @Override
    public Object get() {
        // The fetched object is cast to M4_2 before the call, so a supplier holding another type
        // throws ClassCastException.
        return ((M4_2) J4_2.b.get()).b();
    }
}
