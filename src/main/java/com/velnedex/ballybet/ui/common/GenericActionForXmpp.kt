/*
 * Routes an XMPP action string. A geo-token-expiry action starts a new geolocation verification
 * and turns its states into popups, while any other action is forwarded as an XMPP popup event.
 * The state watch runs in the view model's shared coroutineJob, so a repeated expiry replaces the
 * earlier watch.
 */
package com.velnedex.ballybet.ui.common

import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.features.location_handler_contract.model.GeoVerificationTriggerType
import geocheck.GeoCheckState
import kotlinx.coroutines.launch
import navigation.NavigationHandler
import app.ui.state2.PopupState
import app.ui.state2.XmppEvent

internal suspend fun BaseVerticalViewModel.handleGenericActionForXmpp(
    actionToPerform: String,
    navigationHandler: NavigationHandler,
) {
    val event = actionToPerform
    // Matched by substring, so any action text containing this name takes this branch.
    if (event.contains("GeoTokenExpiredEvent")) {
        val geoFencingTranslationManager = verticalManagerProvider.geoFencingTranslationManager
        geoFencingTranslationManager.triggerVerification(GeoVerificationTriggerType.EXCITE)
        // Cancelling before reassigning keeps at most one state collector running.
        coroutineJob?.cancel()
        coroutineJob = viewModelScope.launch {
            // Collection runs until a failed or successful state cancels the job; pending states
            // clear the popup, and other states are ignored.
            geoFencingTranslationManager.stateFlow.collect {
                when (it) {
                    is GeoCheckState.GeoCheckFailed -> {
                        verticalChannel.send(PopupState.GeoComplyDeniedPopup(it.reason))
                        coroutineJob?.cancel()
                        coroutineJob = null
                    }
                    is GeoCheckState.GeoCheckPending -> verticalChannel.send(PopupState.NoPopup)
                    is GeoCheckState.GeoCheckSuccess -> {
                        verticalChannel.send(PopupState.HiddenPopup)
                        coroutineJob?.cancel()
                        coroutineJob = null
                    }
                    else -> Unit
                }
            }
        }
    } else {
        sessionEventChannel.send(XmppEvent.XmppPopup(event))
    }
}
