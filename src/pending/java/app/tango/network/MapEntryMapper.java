/*
 * Function adapter that casts its argument to Map.Entry and returns EntryConverter.convert applied
 * to it.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;

import java.util.Map;

public final class MapEntryMapper implements lambda$protection$4 {
    @Override
    public final Object apply(Object o) {
        return EntryConverter.convert((Map.Entry) o);
    }
}
