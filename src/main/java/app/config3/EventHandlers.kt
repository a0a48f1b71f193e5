/*
 * Groups the event, acquisition-tracking, analytics and other handlers into one object filled
 * through its constructor. Callers can take them as a single dependency; the class holds no logic
 * of its own.
 */
package app.config3

import acquisition.AcquisitionTracker
import app.tracking4.AnalyticsTracker
import app.xmpp.debug.XmppDebugNotificationSetup
import antibot.AdvancedLorroNoHandler
import events.EventHandler
import com.velnedex.ballybet.ui.common.eventHandler.UnifiedMfeEventHandler

class EventHandlers(
    val eventHandler: EventHandler,
    val acquisitionTrackerHandler: AcquisitionTracker,
    val behaviorTrackerHandler: AnalyticsTracker,
    xmppDebugNotificationHandler: XmppDebugNotificationSetup,
    val advancedLorroNoHandler: AdvancedLorroNoHandler,
    val unifiedMfeEventHandler: UnifiedMfeEventHandler
)
