/*
 * Receives registration events from the XMPP source on behalf of BaseActivity.observeXmppEvents
 * and logs each one. An Event value is passed, together with the three callbacks, to the view
 * model's handleXmppEvent. An XmppAction value is only logged, and any other kind of event is
 * ignored.
 */
package com.velnedex.ballybet.core.ui

import logging.Logger
import events.RegistrationEvent
import kotlinx.coroutines.flow.FlowCollector
import com.velnedex.ballybet.corecontract.configuration.CoreFeatures
import core.features.CoreFeatureDefaults
import core.features.isFeatureEnabled

class XmppEventCollector(
    private val actionForConcurrentLogoutEventXmpp: () -> Unit,
    private val actionForSessionExpiredEventXmpp: () -> Unit,
    private val onOtherEvent: ((String) -> Unit)? = null,
    private val activity: BaseActivity,
) : FlowCollector<RegistrationEvent> {
    override suspend fun emit(value: RegistrationEvent) {

        // String templates print the lambdas' object forms, not their results, so the log line
        // only shows which callbacks are attached.
        Logger.instance.log("XMPP : Sports $value $actionForConcurrentLogoutEventXmpp - $actionForSessionExpiredEventXmpp $onOtherEvent")

        when (value) {
            is RegistrationEvent.Event -> {
                // The flag is read, its value is not used
                CoreFeatureDefaults.getCoreConfig(activity.sdk).isFeatureEnabled(CoreFeatures.DEBUG_SHOW_TOAST_FOR_XMPP)
                // The callbacks are passed on as given, including a null onOtherEvent.
                activity.baseViewModel.handleXmppEvent(
                    value.event,
                    actionForConcurrentLogoutEventXmpp,
                    actionForSessionExpiredEventXmpp,
                    onOtherEvent,
                )
            }
            is RegistrationEvent.XmppAction -> {
                // An action is only logged; no callback or view model method runs for it.
                Logger.instance.log("XMPP : xmppAction ${value.xmppAction}")
            }
            else -> {}
        }
    }
}
