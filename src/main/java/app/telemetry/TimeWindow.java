/*
 * Holds long start and end bounds in final fields, stored without validation.
 */
package app.telemetry;

public final class TimeWindow {

    public final long start;

    public final long end;

    public TimeWindow(long start, long end) {
        this.start = start;
        this.end = end;
    }

}
