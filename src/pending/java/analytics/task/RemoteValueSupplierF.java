/*
 * Supplies a value by calling f() on the result of f4_2.b.get(), cast to i4_2.
 */
package analytics.task;

public final class RemoteValueSupplierF implements IdProvider {
    @Override
    public final Object get() {
        return ((com.google.android.gms.internal.measurement.i4_2) com.google.android.gms.internal.measurement.f4_2.b.get())
                .f();
    }
}
