/*
 * Function adapter that casts its argument to Receiver and returns the result of
 * ModelMappers.mapReceiver.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;
import com.welrorel.protection.model.Receiver;

public final class ReceiverMapper implements lambda$protection$4 {
    @Override
    public final Object apply(Object o) {
        return ModelMappers.mapReceiver((Receiver) o);
    }
}
