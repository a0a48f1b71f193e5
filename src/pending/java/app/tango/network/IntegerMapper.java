/*
 * Function adapter that casts its argument to Integer and returns ModelMappers.mapInteger of it.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;

public final class IntegerMapper implements lambda$protection$4 {
    @Override
    public Object apply(Object o) {
        return ModelMappers.mapInteger((Integer) o);
    }
}
