/*
 * Plays two roles. As a component factory it passes the container to FirebaseSessionsRegistrar.b.
 * As a function it maps Byte inputs through MappingUtils.mapByte.
 */
package app.tango.network;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionMapper implements com.welrorel.protection.functional.lambda$protection$4, Gi.e_2 {
    @Override
    public Object a(Gi.x_2 container) {
        return FirebaseSessionsRegistrar.b(container);
    }

    @Override
    public Object apply(Object obj) {
        return MappingUtils.mapByte((Byte) obj);
    }
}
