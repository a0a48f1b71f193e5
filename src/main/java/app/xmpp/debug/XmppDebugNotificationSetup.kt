/*
 * Declares a class whose constructor takes the debug-notification receiver manager and helper but
 * keeps neither as a property.
 */
package app.xmpp.debug

import com.velnedex.ballybet.common.push.xmppdebugnotification.XmppDebugNotificationBroadcastReceiverManager

class XmppDebugNotificationSetup(
    xmppDebugNotificationBroadcastReceiverManager: XmppDebugNotificationBroadcastReceiverManager,
    xmppDebugNotificationHelper: XmppDebugNotificationHelper
)
