package app.xmpp.debug

import android.content.Context
import com.velnedex.ballybet.features.network.xmpp.model.XmppMessageKey
import notifications.Notifier

class XmppDebugNotificationHelper(
    context: Context,
    private val notifier: Notifier
) {
    init {
        XmppMessageKey.entries.filter { it.enabled }
    }
}
