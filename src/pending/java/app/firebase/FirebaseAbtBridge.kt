/*
 * Acts as a Firebase component factory that passes the container to AbtRegistrar, and as an
 * EventSource listener.
 */
package app.firebase

import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import kotlin.jvm.internal.Intrinsics
import listeners.EventSource

internal class FirebaseAbtBridge() : EventSource.Listener, ComponentFactory<Any> {
    override fun create(container: ComponentContainer): Any =
        AbtRegistrar.a(container)

    override fun invoke(event: Any) {
        // The cast throws ClassCastException for any event that is not an AbtEvent; nothing else
        // is done with the event.
        event as AbtEvent
    }

    companion object {
        // Fails with a null check error for the given expression, otherwise returns a fresh builder.
        @JvmStatic
        fun newStringBuilder(value: String?, expression: String): StringBuilder {
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return StringBuilder()
        }
    }
}
