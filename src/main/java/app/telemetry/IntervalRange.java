/*
 * Holds long start and end values in final fields; their order is not checked.
 */
package app.telemetry;

public final class IntervalRange {

    public final long start;

    public final long end;

    public IntervalRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

}
