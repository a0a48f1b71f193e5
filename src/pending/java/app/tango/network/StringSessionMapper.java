/*
 * Has two unrelated roles. As ComponentFactory it delegates creation to
 * FirebaseSessionsRegistrar.f with the given container. As lambda$protection$4 it casts its input
 * to String for ModelMappers.mapSessionString.
 */
package app.tango.network;

import com.welrorel.protection.functional.lambda$protection$4;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import common.ComponentContainer;
import common.ComponentFactory;

public final class StringSessionMapper implements lambda$protection$4, ComponentFactory {
    @Override
    public Object create(ComponentContainer container) {
        return FirebaseSessionsRegistrar.f(container);
    }

    @Override
    public Object apply(Object o) {
        return ModelMappers.mapSessionString((String) o);
    }
}
