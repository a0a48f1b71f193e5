/*
 * Adapts EntryMappings.mapEntry to a one-argument function by casting each input to a Map.Entry.
 */
package app.tango.network;

import java.util.Map;

public final class EntryMapper implements com.welrorel.protection.functional.lambda$protection$4 {
    @Override
    public final Object apply(Object obj) {
        return EntryMappings.mapEntry((Map.Entry) obj);
    }
}
