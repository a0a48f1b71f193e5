/*
 * Sends lobby analytics through the holder's casinoTrackerHandler. Each method builds an event
 * name and CasinoEventProperties with a category, action and label, and sometimes a name and
 * position, then logs exactly one event. The methods share no state and can be called in any
 * order.
 */
package analytics.lobby

import app.tracking2.CasinoTrackerHolder
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import casinoevent.CasinoEventProperties

class LobbyEventTracker(val lobbyTracker: CasinoTrackerHolder) {

    fun trackBannerClick(
        bannerName: String,
        position: Int,
        isVideo: Boolean?,
        promotional: Boolean,
    ) {
        // promotional wins over isVideo, and a null isVideo counts as static. The same choice is
        // made again for the label below, so the two branches must be kept in step.
        val bannerTrackerType = if (promotional)
            CasinoFireBaseEventProperty.EventName.CLICK_PROMOTIONAL_BANNER
        else
            if (isVideo == true)
                CasinoFireBaseEventProperty.EventName.CLICK_VIDEO_BANNER
            else
                CasinoFireBaseEventProperty.EventName.CLICK_STATIC_BANNER
        // The position is sent as its decimal string, so 3 becomes "3". The banner name is passed
        // through as a raw value.
        val properties = CasinoEventProperties(
            CasinoFireBaseEventProperty.Category.APP_LOBBY,
            CasinoFireBaseEventProperty.Action.CLICK,
            if (promotional)
                CasinoFireBaseEventProperty.Label.PROMOTIONAL_BANNER
            else
                if (isVideo == true)
                    CasinoFireBaseEventProperty.Label.VIDEO_BANNER
                else
                    CasinoFireBaseEventProperty.Label.STATIC_BANNER,
            CasinoFireBaseEventProperty.Name.RawValue(bannerName),
            position =
            CasinoFireBaseEventProperty.Position.PromoPosition((position).toString())
        )
        lobbyTracker.casinoTrackerHandler.logEvent(bannerTrackerType, properties)
    }

    /**
     * The caller picks the name and label. The category is fixed to the lobby and the action to
     * click, with no name or position.
     */
    fun trackEvent(
        eventName: CasinoFireBaseEventProperty.EventName,
        label: CasinoFireBaseEventProperty.Label
    ) {
        val properties = CasinoEventProperties(
            CasinoFireBaseEventProperty.Category.APP_LOBBY,
            CasinoFireBaseEventProperty.Action.CLICK,
            label
        )


        lobbyTracker.casinoTrackerHandler.logEvent(eventName, properties)
    }

    fun trackLastPlayedGame(
        gameName: String,
        isViewLastPlayed: Boolean
    ) {
        // The view flag switches both the event name and the action, VIEW against CLICK. The
        // category and label stay the same.
        val eventName = if (isViewLastPlayed)
            CasinoFireBaseEventProperty.EventName.VIEW_LAST_PLAYED_GAME
        else
            CasinoFireBaseEventProperty.EventName.CLICK_LAST_PLAYED_GAME
        val properties = CasinoEventProperties(
            CasinoFireBaseEventProperty.Category.APP_LAST_PLAYED_GAME,
            if (isViewLastPlayed) CasinoFireBaseEventProperty.Action.VIEW else CasinoFireBaseEventProperty.Action.CLICK,
            CasinoFireBaseEventProperty.Label.LAST_PLAYED_GAME,
            CasinoFireBaseEventProperty.Name.RawValue(gameName)
        )

        lobbyTracker.casinoTrackerHandler.logEvent(
            eventName, properties
        )
    }
}
