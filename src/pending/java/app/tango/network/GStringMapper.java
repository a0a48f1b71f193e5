/*
 * Adapts MappingUtils.mapText to a one-argument function by casting each input to String.
 */
package app.tango.network;

public final class GStringMapper implements com.welrorel.protection.functional.lambda$protection$4 {
    @Override
    public final Object apply(Object obj) {
        return MappingUtils.mapText((String) obj);
    }
}
