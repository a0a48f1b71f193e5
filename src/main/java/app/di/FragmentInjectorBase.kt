package app.di

import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import environmentinjector.EnvironmentDebugFragmentInjector
import popups.RetryPopUpFragmentInjector

/**
 * The fragment component's entry points (Hilt's FragmentC for this app): one inject method per
 * fragment, and each Hilt_X base's injector interface. The members of fragments not in the build
 * yet wait in FragmentInjectorBase.2.kt (pending); see FragmentInjector's head for how to add one.
 */
abstract class FragmentInjectorBase : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint, RetryPopUpFragmentInjector,
    EnvironmentDebugFragmentInjector, devconfiginjector.DevConfigFragmentInjector, websocketdebug.WebSocketDebugFragmentEntryPoint,
    // the dev menu's features page
    featureinjector.FeatureFragmentInjector,
    // the dev menu's XMPP page (no injected members)
    xmpp.messages.XmppDebugFragmentEntryPoint,
    // the dev menu's debug tools page
    maintenance.MaintenanceFragmentEntryPoint,
    // the dev menu's micro-app page
    microapp.MicroAppFragmentEntryPoint,
    // the game info page's listener, the promotions tab's and a promotion page's injectors
    app.gameinfo2.GameInfoListener, promotions.PromotionsComponent, promotioninfo.PromotionInfoComponent,
    // the XMPP message popup
    xmppinjection.XmppMessagePopupComponent,
    // the sports page's binder
    app.sports.SportsViewBinder,
    // the game page
    gameinjection.GameFragmentInjector,
    // the casino lobby
    lobby.LobbyComponent,
    // the casino search
    app.search.listener.SearchResultListener,
    // the fit-to-play popup (no injected members)
    login3.FitToPlayPopupComponent,
    // the in-game navigation and the marketing-suppressed popup
    ingamenavinjection.InGameNavInjector, marketingsuppressed.MarketingSuppressedComponent,
    // an offer's page
    app.offers.ui.OfferInfoListener,
    // the game's session-reminder popup (no injected members)
    gameinjection.SessionReminderInjector {
    // the account settings pages (their Hilt bases call these directly)
    abstract fun injectAccountSettingsFragment(
        accountSettingsFragment: com.velnedex.ballybet.features.settings.presentation.accountsettings.views.AccountSettingsFragment
    )
    abstract fun injectAboutFragment(aboutFragment: com.velnedex.ballybet.features.settings.presentation.about.views.AboutFragment)
    abstract fun injectClearDataPopupFragment(
        clearDataPopupFragment: com.velnedex.ballybet.features.settings.presentation.cleardatapopup.views.ClearDataPopupFragment
    )
    // the e-mail verification popup
    abstract fun injectEmailVerificationPopupFragment(
        emailVerificationPopupFragment: com.velnedex.ballybet.core.ui.emailverification.EmailVerificationPopupFragment
    )
    // the game information page
    abstract fun injectGameInfoFragment(gameInfoFragment: com.velnedex.ballybet.casino.gameinfo.presentation.GameInfoFragment)
    override fun bindGameInfoFragment(gameInfoFragment: com.velnedex.ballybet.casino.gameinfo.presentation.GameInfoFragment) =
        injectGameInfoFragment(gameInfoFragment)
    // the web registration page
    abstract fun injectWebRegistrationFragment(webRegistrationFragment: com.velnedex.ballybet.ui.WebRegistrationFragment)
    // the debug tools page has no injected members (its view model comes from ViewModelSubcomponent)
    override fun inject(fragment: com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceFragment) = Unit
    // the promotions tab
    abstract fun injectPromotionsFragment(promotionsFragment: com.velnedex.ballybet.casino.promotions.presentation.PromotionsFragment)
    override fun inject(fragment: com.velnedex.ballybet.casino.promotions.presentation.PromotionsFragment) =
        injectPromotionsFragment(fragment)
    // a promotion's page
    abstract fun injectPromotionInfoFragment(promotionInfoFragment: com.velnedex.ballybet.casino.promotioninfo.presentation.PromotionInfoFragment)
    override fun inject(fragment: com.velnedex.ballybet.casino.promotioninfo.presentation.PromotionInfoFragment) =
        injectPromotionInfoFragment(fragment)
    // the XMPP message popup
    abstract fun injectXmppMessagePopupFragment(xmppMessagePopupFragment: com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment)
    override fun inject(fragment: com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment) = injectXmppMessagePopupFragment(fragment)
    // the sports page (its Hilt base calls the binder)
    abstract fun injectSportsFragment(sportsFragment: com.velnedex.ballybet.sports.presentation.view.SportsFragment)
    override fun bindFragment(sportsFragment: com.velnedex.ballybet.sports.presentation.view.SportsFragment) =
        injectSportsFragment(sportsFragment)
    // the dev menu's micro-app page
    abstract fun injectMicroAppFragment(microAppFragment: com.velnedex.ballybet.features.devconfig.microapp.MicroAppFragment)
    override fun inject(fragment: com.velnedex.ballybet.features.devconfig.microapp.MicroAppFragment) = injectMicroAppFragment(fragment)
    // the casino lobby
    abstract fun injectLobbyFragment(lobbyFragment: com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment)
    override fun inject(fragment: com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment) = injectLobbyFragment(fragment)
    // the casino search
    abstract fun injectSearchFragment(searchFragment: com.velnedex.ballybet.casino.search.presentation.SearchFragment)
    override fun bindFragment(fragment: com.velnedex.ballybet.casino.search.presentation.SearchFragment) =
        injectSearchFragment(fragment)
    // the marketing-suppressed popup
    abstract fun injectMarketingSuppressedPopupFragment(
        marketingSuppressedPopupFragment: com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment
    )
    override fun inject(fragment: com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment) =
        injectMarketingSuppressedPopupFragment(fragment)
    // an offer's page
    abstract fun injectOfferInfoFragment(offerInfoFragment: com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment)
    override fun bindOfferInfo(offerInfoFragment: com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment) =
        injectOfferInfoFragment(offerInfoFragment)
    // the vault tab (its Hilt base calls this directly)
    abstract fun injectVaultFragment(vaultFragment: com.velnedex.ballybet.casino.vault.presentation.VaultFragment)
}
