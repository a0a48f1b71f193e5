/*
 * Sports-vertical view model that routes incoming deep links and reacts to XMPP actions. Links
 * from the provider's sports channel are sorted by route type. Sports paths go out on
 * actionEvents. Casino routes are handed to the casino side, followed by a vertical switch.
 * Vertical-agnostic routes become a DeepLink navigation event. Neither stream is read until
 * observeDeepLink and observeXmppActions are called, and both run in viewModelScope.
 */
package com.velnedex.ballybet.ui.features.sports.view

import androidx.lifecycle.viewModelScope
import app.config3.EventHandlers
import app.config3.ManagerHolder
import app.config3.UseCaseHolder
import app.deeplink.DeeplinkProvider
import app.geo.PaymentGroupsProvider
import app.model.payload.NavigationEvent.BackNavigationEvent
import app.model.payload.NavigationEvent.ReplaceNavigationEvent
import app.modules.ModuleConfigRegistry
import navigationitem.NavigationItem
import app.ui.state.ViewEvent
import account.quickdeposit.LastLoginToastNotifier
import navigation.NavigationHandler
import mfe.api.MfeBus
import utils.DateUtils2 as DateUtils
import com.velnedex.ballybet.ui.common.BaseVerticalViewModel
import com.velnedex.ballybet.ui.features.featurenavigator.item.SportsNavigationItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import navigation.route.NavigationRoute
import navigation.route.NavigationRoute.Casino as CasinoRoute
import navigation.route.NavigationRoute.Sports as SportsRoute
import navigation.route.NavigationRoute.VerticalAgnostic as VerticalAgnosticRoute
import routing.DeepLinkResolver
import timeouts.OnTimeOutProvider
import help.HelpUrlProvider
import logging.Logger
import events.RegistrationEvent as Event
import events.EventSource

internal class SportsViewModel(
    val deeplinkProvider: DeeplinkProvider,
    private val ballySDK: ModuleConfigRegistry,
    featureMapper: DeepLinkResolver,
    verticalUseCaseProvider: UseCaseHolder,
    verticalManagerProvider: ManagerHolder,
    verticalHandlerProvider: EventHandlers,
    lastLoggedInProvider: LastLoginToastNotifier,
    countryCoordinatesProvider: PaymentGroupsProvider,
    onTimeOutProvider: OnTimeOutProvider,
    dateUtils: DateUtils,
    mfeActionBus: MfeBus<BackNavigationEvent>,
    mfeNavigationBus: MfeBus<ReplaceNavigationEvent>,
    helpUrlProvider: HelpUrlProvider
) : BaseVerticalViewModel(
    ballySDK,
    featureMapper,
    verticalUseCaseProvider,
    verticalManagerProvider,
    verticalHandlerProvider,
    countryCoordinatesProvider,
    lastLoggedInProvider,
    onTimeOutProvider,
    dateUtils,
    mfeActionBus,
    mfeNavigationBus,
    helpUrlProvider
){

    /**
     * replay = 1 keeps the latest sports path, so a collector that subscribes after emission still
     * receives it.
     */
    val actionEvents = MutableSharedFlow<String?>(replay = 1)
    /**
     * No replay or buffer: a WagerBlocked event emitted while nothing is collecting is lost.
     */
    val wagerBlockedEvents = MutableSharedFlow<ViewEvent?>()

    /** Sports keeps no navigation of its own waiting: its deep links wait in the provider's channel. */
    override fun clearPendingNavigation() = Unit

    /**
     * The view model serves as its own handler, so resolved navigation uses the overrides below.
     */
    override fun provideNavigationHandler(): NavigationHandler {
        return this
    }
    override fun resolveDeepLinkPayload(navigationPath: String): NavigationItem {
        return SportsNavigationItem.fromPath(navigationPath)
    }
    /**
     * Matching is exact and case-sensitive against enum constant names; a path that differs only
     * in case counts as external.
     */
    override fun isInternalLink(navigationPath: String): Boolean {
        return SportsNavigationItem.entries.any { it.name == navigationPath }
    }
    /**
     * Loading state is not tracked here; isLoading always reports false.
     */
    override fun setLoading(loading: Boolean) {}
    override val isLoading = false

    fun observeDeepLink() {
        viewModelScope.launch {
            // receiveAsFlow consumes the channel, so each link reaches only one collector even if
            // this is called more than once.
            deeplinkProvider.sportsLinks.receiveAsFlow().collect(DeepLinkCollector())
        }
    }

    private inner class DeepLinkCollector: FlowCollector<NavigationRoute> {
        override suspend fun emit(value: NavigationRoute) {
            when (value) {
                is SportsRoute -> actionEvents.emit(value.path)
                is CasinoRoute -> deeplinkProvider.postToCasino(value)
                is VerticalAgnosticRoute -> {
                    emitNavigationFromEvent(
                        Event.DeepLink(value.path, value.shouldShowCloseButton)
                    )
                }
            }

            // For casino links the vertical switch runs only after the route has been posted to
            // the casino provider.
            if (value is CasinoRoute) switchVertical()
        }
    }

    fun observeXmppActions() {
        viewModelScope.launch {
            // Only events from the Xmpp source are collected, for the lifetime of viewModelScope.
            verticalHandlerProvider.eventHandler.on(EventSource.Xmpp).collect(XmppActionCollector(this@SportsViewModel))
        }
    }

    private inner class XmppActionCollector(
        private val viewModel: SportsViewModel
    ) : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            // Only the "WagerBlocked" action is acted on; every other XMPP action or event (the
            // session events and connection states on the same source) is ignored.
            if ((value as? Event.XmppAction)?.xmppAction == "WagerBlocked") {
                Logger.e("WagerBlocked")
                // The logout runs before the WagerBlocked event is emitted, so the UI reacts to an
                // already logged-out session.
                viewModel.verticalUseCaseProvider.logoutUseCase.invoke()
                viewModel.wagerBlockedEvents.emit(ViewEvent.WagerBlocked)
            }
        }
    }

}
