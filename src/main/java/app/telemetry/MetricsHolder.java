/*
 * Wraps a single IntervalRange in a final field for passing around.
 */
package app.telemetry;

public final class MetricsHolder {
    public final IntervalRange metrics;

    public MetricsHolder(IntervalRange metrics) {
        this.metrics = metrics;
    }
}
