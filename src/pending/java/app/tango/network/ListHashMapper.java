/*
 * Maps strings through EntryMappings.mapKey and offers a helper that offsets and scales a list's
 * hash.
 */
package app.tango.network;

import java.util.List;

public final class ListHashMapper implements com.welrorel.protection.functional.lambda$protection$4 {
    public static int hashList(int offset, int factor, List list) {
        // For example, hash 10 with offset 3 and factor 31 gives (10+3)*31 = 403. Overflow wraps
        // silently.
        return (list.hashCode() + offset) * factor;
    }

    @Override
    public Object apply(Object obj) {
        return EntryMappings.mapKey((String) obj);
    }
}
