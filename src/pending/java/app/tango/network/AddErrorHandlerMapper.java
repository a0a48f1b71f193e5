/*
 * Function adapter that casts its argument to addErrorHandler and returns
 * ModelMappers.mapErrorModel applied to it; any other type throws ClassCastException.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;
import com.welrorel.protection.model.addErrorHandler;

public final class AddErrorHandlerMapper implements lambda$protection$4 {
    @Override
    public final Object apply(Object o) {
        return ModelMappers.mapErrorModel((addErrorHandler) o);
    }
}
