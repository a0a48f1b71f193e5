/*
 * Adapts MappingUtils.mapIndexed to a two-argument function by casting the first input to Integer
 * and the second to the model type.
 */
package app.tango.network;

public final class IntegerPairMapper implements com.welrorel.protection.functional.$$b {
    @Override
    public final Object apply(Object obj, Object obj2) {
        return MappingUtils.mapIndexed((Integer) obj, (com.welrorel.protection.model.lambda$protection$2) obj2);
    }
}
