/*
 * Defers a user property update. run passes timestamp, value, name and origin to measurement.r in
 * that order, which differs from the constructor's order of name, origin, value and timestamp.
 */
package analytics.task;

public final class UserPropertyTask implements Runnable {
    public final String name;
    public final String origin;
    public final com.google.android.gms.measurement.internal.e_2 measurement;
    public final Object value;
    public final long timestamp;

    public UserPropertyTask(com.google.android.gms.measurement.internal.e_2 measurement, String name, String origin, Object value, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.timestamp = timestamp;
        this.measurement = measurement;
    }

    @Override
    public final void run() {
        this.measurement.r(this.timestamp, this.value, this.name, this.origin);
    }
}
