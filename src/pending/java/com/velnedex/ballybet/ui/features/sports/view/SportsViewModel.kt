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
import app.navigation.NavigationItem
import app.ui.state.ViewEvent
import account.quickdeposit.LastLoginToastNotifier
import app.handler.NavigationHandler
import app.mfe.MfeBus
import app.util.DateUtils
import com.velnedex.ballybet.ui.common.BaseVerticalViewModel
import com.velnedex.ballybet.ui.features.featurenavigator.item.SportsNavigationItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import navigation.route.NavigationRoute
import navigation.route.NavigationRoute.CasinoRoute
import navigation.route.NavigationRoute.SportsRoute
import navigation.route.NavigationRoute.VerticalAgnosticRoute
import routing.DeepLinkResolver
import timeouts.OnTimeOutProvider
import ui.insets.HelpUrlProvider
import logging.Logger
import com.velnedex.ballybet.handler.model.Event
import events.EventSource

class SportsViewModel(
    private val deeplinkProvider: DeeplinkProvider,
    private val ballySDK: ModuleConfigRegistry,
    featureMapper: DeepLinkResolver,
    private val verticalUseCaseProvider: UseCaseHolder,
    verticalManagerProvider: ManagerHolder,
    private val verticalHandlerProvider: EventHandlers,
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
     * Replay of one lets a collector that subscribes after a sports deep link still receive its
     * path.
     */
    val actionEvents = MutableSharedFlow<String?>(replay = 1)
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    val wagerBlockedEvents = MutableSharedFlow<ViewEvent?>()

    override fun getNavigationHandler(): NavigationHandler {
        return this
    }
    override fun resolveDeepLinkPayload(navigationPath: String): NavigationItem {
        return SportsNavigationItem.fromPath(navigationPath)
    }
    override fun isInternalLink(navigationPath: String): Boolean {
        // Matches enum constant names exactly and case-sensitively, not the path format read by
        // fromPath.
        return SportsNavigationItem.entries.any { it.name == navigationPath }
    }
    /**
     * Loading state is never tracked here, so isLoading always reports false.
     */
    override fun setLoading(loading: Boolean) {}
    override fun isLoading(): Boolean = false

    override fun observeDeepLink() {
        viewModelScope.launch {
            // receiveAsFlow consumes the channel, so each deep link reaches only one collector and
            // is handled once.
            deeplinkProvider.deepLinks.receiveAsFlow().collect(DeepLinkCollector())
        }
    }

    private inner class DeepLinkCollector: FlowCollector<NavigationRoute> {
        override suspend fun emit(value: NavigationRoute) {
            when (value) {
                is SportsRoute -> actionEvents.emit(value.path)
                is CasinoRoute -> deeplinkProvider.setPendingRoute(value)
                is VerticalAgnosticRoute -> {
                    emitNavigationFromEvent(
                        Event.Navigate(path = value.path, value.shouldShowCloseButton)
                    )
                }
            }

            // Runs after the when block, so the casino route is already stored as pending when the
            // vertical switches.
            if (value is CasinoRoute) switchVertical()
        }
    }

    private fun observeXmppActions() {
        viewModelScope.launch {
            verticalHandlerProvider.eventHandler.on(EventSource.Xmpp).collect(XmppActionCollector(this@SportsViewModel))
        }
    }

    private inner class XmppActionCollector(
        private val viewModel: SportsViewModel
    ) : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            // Only the "WagerBlocked" action is acted on; every other XMPP action is ignored.
            if ((value as Event.XmppActionType).action == "WagerBlocked") {
                Logger.e("WagerBlocked")
                // Logout is invoked before the view is told, so the blocked state follows the
                // session ending.
                viewModel.verticalUseCaseProvider.logoutUseCase.invoke()
                viewModel.wagerBlockedEvents.emit(ViewEvent.WagerBlocked)
            }
        }
    }

}
