/*
 * Adapts MappingUtils.mapKey to a one-argument function by casting each input to String.
 */
package app.tango.network;

public final class NStringMapper implements com.welrorel.protection.functional.lambda$protection$4 {
    @Override
    public final Object apply(Object obj) {
        return MappingUtils.mapKey((String) obj);
    }
}
