/*
 * Function adapter that casts its argument to Receiver and returns ReceiverConverter.convert
 * applied to it.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;
import com.welrorel.protection.model.Receiver;

public final class ReceiverModelMapper implements lambda$protection$4 {
    @Override
    public final Object apply(Object o) {
        return ReceiverConverter.convert((Receiver) o);
    }
}
