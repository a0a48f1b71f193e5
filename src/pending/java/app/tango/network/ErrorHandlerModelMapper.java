/*
 * Function adapter that casts its argument to addErrorHandler and returns
 * ErrorModelConverter.convert applied to it.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;
import com.welrorel.protection.model.addErrorHandler;

public final class ErrorHandlerModelMapper implements lambda$protection$4 {
    @Override
    public final Object apply(Object o) {
        return ErrorModelConverter.convert((addErrorHandler) o);
    }
}
