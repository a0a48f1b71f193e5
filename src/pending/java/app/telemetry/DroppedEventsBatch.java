/*
 * Holds a name and a list of dropped log events in final fields; the list is kept by reference, so
 * later changes to it by the caller show through.
 */
package app.telemetry;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DroppedEventsBatch {

    public final static int ZERO_COUNT;

    public final String name;

    public final List<LogEventDropped> events;

    static {
        ZERO_COUNT = 0;
        // The empty list is built during class initialisation and not kept.
        Collections.unmodifiableList(new ArrayList<>());
    }

    public DroppedEventsBatch(String name, List<LogEventDropped> events) {
        this.name = name;
        this.events = events;
    }

}
