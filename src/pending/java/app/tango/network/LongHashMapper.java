/*
 * Maps Long inputs through MappingUtils.mapLong and offers a hash helper that treats a long as an
 * unsigned value.
 */
package app.tango.network;

import kotlin.ULong;

public final class LongHashMapper implements com.welrorel.protection.functional.lambda$protection$4 {
    public static int hashLong(long value, int offset, int factor) {
        // The unsigned hash of the raw bits is offset and then scaled. Overflow wraps as in normal
        // int arithmetic.
        return (ULong.hashCode_impl(value) + offset) * factor;
    }

    @Override
    public Object apply(Object obj) {
        return MappingUtils.mapLong((Long) obj);
    }
}
