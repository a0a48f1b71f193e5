/*
 * Dispatches an XMPP message carried in an Intent by its type string, either to the host through
 * the callback or to the geolocation manager. Every matching branch returns, so each message
 * triggers at most one action. Unknown types, and notifications when the lobby home is not
 * showing, fall through and are ignored. The callback is nullable, so callback branches do nothing
 * without one, while the geolocation branches still run.
 */
package com.velnedex.casino_android.ui.features.main

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.velnedex.core.legacy.lobby.home.LobbyHomeFragment
import com.velnedex.core.legacy.network.model.GeoComplyGeoLocateResponse
import com.velnedex.core.location.manager.GeoLocationManager
import com.velnedex.core.location.model.LocationPermitState
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.service.XMPPEvent
import com.velnedex.core.service.XmppConnectionManager
import com.velnedex.core.utils.VentureUtils

class XmppHandler(private val xmppHandlerCallback: XmppHandlerCallback?, private val context: Context){

    private val GEOLOCATION_OUTSIDE_BOUNDRY_KEY = "GEOLOCATION_OUTSIDE_BOUNDRY"

    fun handleXmppMessage(intent: Intent, fragment: Fragment?){
        val xmppType = intent.getStringExtra("Xmpp message type")
        // A missing or unparsable body yields an empty XMPPEvent, so callbacks always get a
        // non-null event.
        val xmppEvent: XMPPEvent = intent.getParcelableExtra("Xmpp message body") ?: XMPPEvent()

        // This branch acts only when the lobby home fragment is current. Otherwise no later branch
        // matches this type.
        if(xmppType == "message-notification"
            && fragment is LobbyHomeFragment){
            xmppHandlerCallback?.redirectHome()
            return
        }

        if(xmppType == "message-immediate"){
            // For immediate offers, the same extra key is read as a plain String instead of a
            // parcelable event.
            val offerBody = intent.getStringExtra("Xmpp message body")
            xmppHandlerCallback?.showOfferPopup(offerBody)
            return
        }

        if(xmppType == "WagerAccountBetLimitBreached"){
            xmppHandlerCallback?.showWagerBetLimitPopUp()
            return
        }

        if(xmppType == "WagerBlockedEvent"){
            xmppHandlerCallback?.showWagerBlockedPopUp()
            return
        }

        if(xmppType == "W2GWinEvent"){
            xmppHandlerCallback?.showW2GWinPopUp()
            return
        }

        if(xmppType == "SessionLimitBlockedEvent"){
            xmppHandlerCallback?.showSessionLimitBlockedPopup(xmppEvent)
            return
        }

        if(xmppType == "SpendingLimitExceededEvent"){
            // For the Spanish venture the event is swallowed: no popup is shown, but the message
            // still counts as handled.
            if(!VentureUtils.isSpanishVenture()) {
                xmppHandlerCallback?.showSpendLimitExceededPopup(xmppEvent)
            }
            return
        }

        if(xmppType == "SessionLimitExceededEvent"){
            xmppHandlerCallback?.showSessionLimitExceededPopup(xmppEvent)
            return
        }

        if(xmppType == "GeoTokenExpiredEvent" || xmppType == "GeoTokenInvalidEvent"){
            // An expired or invalid geo token starts a new location verification instead of
            // showing a popup.
            GeoLocationManager.handleLocationVerification()
            return
        }

        if (xmppType == "OutOfJurisdictionEvent" ||
            xmppType == "UnableToLocateEvent"
        ) {
            // Prefer the server-provided message, fall back to the bundled one
            val geolocationErrorMessages =
                SharedPreferenceManager.geolocationErrorDictionary.get() as Map<String, String>?
            val body = geolocationErrorMessages?.get(GEOLOCATION_OUTSIDE_BOUNDRY_KEY)
                ?: context.getString(GeoComplyGeoLocateResponse.GeoLocationFailure.OUTSIDE_BOUNDARY.rscId)

            // Both event types show the same outside-boundary text, wrapped in a denied permit
            // state.
            GeoLocationManager.showLocationPermitFailurePopup(LocationPermitState.Denied(body))
            return
        }

        // The expected type string comes from the connection manager's message key. A concurrent
        // logout is handled as an expired session.
        if (xmppType == XmppConnectionManager.XmppMessageKey.ConcurrentLogoutEvent().value) {
            xmppHandlerCallback?.handleSessionExpiredEvent(xmppEvent)
            return
        }
    }
}
