/*
 * Groups a time window, dropped-event batches, a metrics holder and a session id into one object
 * with final fields; the events list is stored by reference, not copied.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogRequestBatch {

    public static final int INITIAL_COUNT;

    public final TimeWindow window;

    public final List<DroppedEventsBatch> events;

    public final MetricsHolder logSource;

    public final String sessionId;

    static {
        INITIAL_COUNT = 0;
        // The empty list is built during class initialisation and not kept.
        Collections.unmodifiableList(new ArrayList<>());
    }

    public LogRequestBatch(TimeWindow window, List<DroppedEventsBatch> events, MetricsHolder logSource, String sessionId) {
        this.window = window;
        this.events = events;
        this.logSource = logSource;
        this.sessionId = sessionId;
    }

    /**
     * Keeps the same four values in mutable public fields, with events as a raw ArrayList that
     * fits the constructor's List parameter.
     */
    public static final class Builder {

        public TimeWindow window;
        public ArrayList events;
        public MetricsHolder logSource;
        public String sessionId;

    }

}
