/*
 * Takes a context and a Notifier; its initializer filters the XmppMessageKey entries to those
 * marked enabled.
 */
package app.xmpp.debug

import android.content.Context
import com.velnedex.ballybet.features.network.xmpp.model.XmppMessageKey
import app.notification.Notifier

class XmppDebugNotificationHelper(
    context: Context,
    private val notifier: Notifier
) {
    init {
        XmppMessageKey.entries.filter { it.enabled }
    }
}
