/*
 * Braze subscriber that passes each triggered event, cast to Throwable, to a static iw handler
 * with the stored manager and a null argument.
 */
package app.messaging;

import bo.app.iw;

import com.braze.events.IEventSubscriber;

public final class ErrorEventSubscriber implements IEventSubscriber {
    public final iw manager;

    public ErrorEventSubscriber(iw manager) {
        this.manager = manager;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        iw.a(this.manager, null, (Throwable) obj);
    }
}
