/*
 * Function adapter that casts its argument to String and returns ModelMappers.mapString of it.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;

public final class StringMapper implements lambda$protection$4 {
    @Override
    public final Object apply(Object o) {
        return ModelMappers.mapString((String) o);
    }
}
