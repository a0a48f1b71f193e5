/*
 * Has two unrelated roles. As ComponentFactory it delegates creation to
 * FirebaseSessionsRegistrar.e with the container. As lambda$protection$4 it casts its input to
 * Long for ModelMappers.mapLong.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import common.ComponentContainer;
import common.ComponentFactory;

public final class LongMapper implements lambda$protection$4, ComponentFactory {
    @Override
    public Object create(ComponentContainer container) {
        return FirebaseSessionsRegistrar.e(container);
    }

    @Override
    public Object apply(Object o) {
        return ModelMappers.mapLong((Long) o);
    }
}
