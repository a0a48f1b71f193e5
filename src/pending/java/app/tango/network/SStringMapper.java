/*
 * Adapts MappingUtils.mapValue to a one-argument function by casting each input to String.
 */
package app.tango.network;

public final class SStringMapper implements com.welrorel.protection.functional.lambda$protection$4 {
    @Override
    public final Object apply(Object obj) {
        return MappingUtils.mapValue((String) obj);
    }
}
