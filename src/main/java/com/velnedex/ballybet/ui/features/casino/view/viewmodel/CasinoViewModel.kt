/*
 * Provides the casino vertical's view model and passes every dependency unchanged to
 * BaseVerticalViewModel. It keeps its own loading flag, serves as its own navigation handler and
 * has no pending navigation to clear. A deep link is matched against the CasinoNavigationItem
 * entry names by exact, case-sensitive comparison. A match counts as an internal link, and
 * resolving any other link falls back to LOBBY.
 */
package com.velnedex.ballybet.ui.features.casino.view.viewmodel

import app.config3.EventHandlers
import app.config3.ManagerHolder
import app.config3.UseCaseHolder
import app.geo.PaymentGroupsProvider
import app.model.payload.NavigationEvent.BackNavigationEvent
import app.model.payload.NavigationEvent.ReplaceNavigationEvent
import app.modules.ModuleConfigRegistry
import account.quickdeposit.QuickDepositListener
import com.velnedex.ballybet.ui.common.BaseVerticalViewModel
import com.velnedex.ballybet.ui.features.featurenavigator.item.CasinoNavigationItem
import dagger.hilt.android.lifecycle.HiltViewModel
import help.HelpUrlProvider
import javax.inject.Inject
import mfe.api.MfeBus
import navigation.NavigationHandler
import navigationitem.NavigationItem
import routing.DeepLinkResolver
import timeouts.OnTimeOutProvider
import utils.DateUtils2

/** The casino vertical's view model: the shell's, with the casino tabs as its deep-link targets. */
@HiltViewModel
class CasinoViewModel @Inject constructor(
    sdk: ModuleConfigRegistry,
    featureMapper: DeepLinkResolver,
    verticalUseCaseProvider: UseCaseHolder,
    verticalManagerProvider: ManagerHolder,
    verticalHandlerProvider: EventHandlers,
    countryCoordinatesProvider: PaymentGroupsProvider,
    lastLoggedInProvider: QuickDepositListener,
    onTimeOutProvider: OnTimeOutProvider,
    dateUtils: DateUtils2,
    mfeActionBus: MfeBus<BackNavigationEvent>,
    mfeNavigationBus: MfeBus<ReplaceNavigationEvent>,
    helpUrlProvider: HelpUrlProvider,
) : BaseVerticalViewModel(
    sdk, featureMapper, verticalUseCaseProvider, verticalManagerProvider, verticalHandlerProvider,
    countryCoordinatesProvider, lastLoggedInProvider, onTimeOutProvider, dateUtils, mfeActionBus, mfeNavigationBus,
    helpUrlProvider,
) {
    /**
     * Only setLoading changes this flag, so readers see the value last set, or false before any
     * call.
     */
    override var isLoading = false
        private set

    override fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * Does nothing, because this view model keeps no pending navigation between calls.
     */
    override fun clearPendingNavigation() = Unit

    /**
     * The view model itself is the handler, so the base class's navigation runs through the
     * methods below.
     */
    override fun provideNavigationHandler(): NavigationHandler = this

    /** A link naming one of the casino tabs (e.g. "PROMOTIONS") opens that tab. */
    override fun isInternalLink(link: String): Boolean = CasinoNavigationItem.entries.any { it.name == link }

    /**
     * Unlike SportsNavigationItem.fromPath, the case must match: "PROMOTIONS" gives PROMOTIONS,
     * but "promotions" or an unknown link gives LOBBY.
     */
    override fun resolveDeepLinkPayload(link: String): NavigationItem =
        CasinoNavigationItem.entries.firstOrNull { it.name == link } ?: CasinoNavigationItem.LOBBY
}
