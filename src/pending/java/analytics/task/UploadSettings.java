/*
 * Holds a start time, an end time, an enabled flag and an A1_2 config in final fields, each set
 * once by the constructor; nothing checks that startTime precedes endTime.
 */
package analytics.task;

public final class UploadSettings {
    public final com.google.android.gms.internal.measurement.A1_2 config;
    public final boolean enabled;
    public final long endTime;
    public final long startTime;

    public UploadSettings(long startTime, long endTime, boolean enabled, com.google.android.gms.internal.measurement.A1_2 config) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.config = config;
    }
}
