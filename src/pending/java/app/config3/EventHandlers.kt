package app.config3

import acquisition.AcquisitionTracker
import app.tracking4.AnalyticsTracker
import app.xmpp.debug.XmppDebugNotificationSetup
import lorrono.AdvancedLorroNoHandler
import events.EventHandler
import mfe.UnifiedMfeEventHandler

/**
 * xmppDebugNotificationHandler is a plain parameter, not a property, so it can be reached only
 * while the object is being built.
 */
internal class EventHandlers(
    val eventHandler: EventHandler,
    val acquisitionTrackerHandler: AcquisitionTracker,
    val behaviorTrackerHandler: AnalyticsTracker,
    xmppDebugNotificationHandler: XmppDebugNotificationSetup,
    val advancedLorroNoHandler: AdvancedLorroNoHandler,
    val unifiedMfeEventHandler: UnifiedMfeEventHandler
)
