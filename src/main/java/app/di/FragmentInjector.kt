package app.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.fragment.FragmentHost
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * Creates the fragment-scoped bindings for one fragment. Each provider below is memoized, so this
 * injector hands out one instance per binding. A new injector gets new ones.
 *
 * How a fragment comes in (the pattern for every area): its Hilt_X base casts generatedComponent()
 * to its injector interface (e.g. popups.RetryPopUpFragmentInjector) and calls inject. Hilt's
 * FragmentComponentManager gets this injector from the activity's component
 * (ActivityComponentBase.fragmentComponentBuilder -> FragmentSubcomponent). To add a fragment:
 * 1. FragmentInjectorBase: add its injector interface to the supertypes and
 *    `abstract fun injectXFragment(xFragment: XFragment)` (plus the interface's override calling it),
 *    at the end of those members;
 * 2. here: its `override fun injectXFragment` body, taken from FragmentInjector.2.kt (pending),
 *    with the providers and ComponentProvider cases it reads;
 * 3. delete from the .2.kt parts what now stands here.
 * The injectors, providers and cases whose classes are not in the build yet wait in
 * FragmentInjector.2.kt and FragmentInjectorBase.2.kt (pending).
 */
class FragmentInjector(val appComponent: AppComponent,
    activityModule: ActivityModule,
    @JvmField val activityComponent: ActivityComponent, val fragmentHost: FragmentHost,
    @JvmField val fragment: Fragment
) : FragmentInjectorBase() {

    /**
     * DoubleCheck builds on the first get() and then returns that same object. Each index picks a
     * branch in ComponentProvider.get().
     */
    @JvmField
    val navControllerProvider: Provider<NavController> =
            DoubleCheck.provider(ComponentProvider<NavController>(appComponent, this, 1))

    /**
     * Index 2 yields the fragment itself, so this follows the fragment's lifecycle, not its view's
     * (index 7).
     */
    @JvmField
    val fragmentLifecycleOwnerProvider: Provider<LifecycleOwner> =
            DoubleCheck.provider(ComponentProvider<LifecycleOwner>(appComponent, this, 2))

    @JvmField
    val contextProvider: Provider<Context> =
            DoubleCheck.provider(ComponentProvider<Context>(appComponent, this, 4))

    /**
     * The owner is cached at first use. If the fragment's view is later recreated, this injector
     * keeps returning the first owner.
     */
    @JvmField
    val viewLifecycleOwnerProvider: Provider<LifecycleOwner> =
            DoubleCheck.provider(ComponentProvider<LifecycleOwner>(appComponent, this, 7))

    /**
     * View-model factories come from the activity component, not from this fragment scope.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        return activityComponent.getHiltInternalFactoryFactory()
    }

    // the settings page and its navigator
    override fun injectAccountSettingsFragment(
        accountSettingsFragment: com.velnedex.ballybet.features.settings.presentation.accountsettings.views.AccountSettingsFragment
    ) {
        accountSettingsFragment.settingsTracker = appComponent.intentUtilsProvider.get()
        accountSettingsFragment.navController = navControllerProvider.get()
        accountSettingsFragment.featureNavigator = appComponent.createFeatureNavigator()
    }

    override fun injectAboutFragment(aboutFragment: com.velnedex.ballybet.features.settings.presentation.about.views.AboutFragment) {
        aboutFragment.appVersionProvider = appComponent.appBuildConfigProvider.get()
    }

    override fun injectClearDataPopupFragment(
        clearDataPopupFragment: com.velnedex.ballybet.features.settings.presentation.cleardatapopup.views.ClearDataPopupFragment
    ) = Unit

    // the dev menu's navigator
    override fun injectDevConfigFragment(fragment: com.velnedex.ballybet.features.devconfig.main.DevConfigFragment) {
        fragment.navigator = appComponent.createFeatureNavigator()
    }

    // the dev menu's features page (the flags, the stored overrides, the build's offline mode)
    override fun injectFeatureFragment(fragment: com.velnedex.ballybet.features.devconfig.feature.FeatureFragment) {
        fragment.sdk = appComponent.moduleConfigRegistryProvider.get()
        fragment.storage = appComponent.storageProvider.get()
        fragment.config = appComponent.appBuildConfigProvider.get()
    }

    // the navigator; the network
    // client is set under the fragment's name for it (networkClient, where FragmentInjector.2.kt
    // says dependency)
    override fun injectEmailVerificationPopupFragment(
        emailVerificationPopupFragment: com.velnedex.ballybet.core.ui.emailverification.EmailVerificationPopupFragment
    ) {
        emailVerificationPopupFragment.networkClient = appComponent.networkClientProvider.get()
        emailVerificationPopupFragment.resendEmailUseCase = login.session.NetworkLoginHolder(
            appComponent.networkClientProvider.get(), appComponent.storedLoginProvider.get(),
        )
        emailVerificationPopupFragment.emailVerifiedUseCase = login.session.LoginStorageHolder(appComponent.storedLoginProvider.get())
        emailVerificationPopupFragment.navigator = appComponent.createFeatureNavigator()
    }

    // the casino screens' navigator over the casino graph; until FeatureNavigatorImpl
    // is bound, the app's screens open through the navigator the activity got
    override fun injectGameInfoFragment(gameInfoFragment: com.velnedex.ballybet.casino.gameinfo.presentation.GameInfoFragment) {
        gameInfoFragment.navigator = casinoNavigator()
        gameInfoFragment.webViewClient = web.client.HelpWebViewClient(webclient.ExternalLinkHandler())
    }

    // the promotions tab's navigator and the offer tiles' web client (promotionsProvider in
    // FragmentInjector.2.kt)
    override fun injectPromotionsFragment(promotionsFragment: com.velnedex.ballybet.casino.promotions.presentation.PromotionsFragment) {
        promotionsFragment.navigator = casinoNavigator()
        promotionsFragment.webViewClient = com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient(appComponent.sharedSdkProvider.get())
    }

    // a promotion's page, its navigator and web client
    override fun injectPromotionInfoFragment(promotionInfoFragment: com.velnedex.ballybet.casino.promotioninfo.presentation.PromotionInfoFragment) {
        promotionInfoFragment.navigator = casinoNavigator()
        promotionInfoFragment.webViewClient = com.velnedex.ballybet.casino.promotioninfo.presentation.webclient.PromotionWebViewClient(appComponent.sharedSdkProvider.get())
    }

    private fun casinoNavigator() = com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.CasinoNavigator(
        navControllerProvider.get(), fragmentLifecycleOwnerProvider.get(),
        com.velnedex.ballybet.casino.shared.presentation.navigation.routeverification.CasinoRouteVerificationHandler(appComponent.sharedSdkProvider.get()),
        (fragment.requireActivity() as com.velnedex.ballybet.core.ui.BaseActivity).featureNavigator,
    )

    // the web registration page's MFE kit, built anew on each get() (as
    // ActivityComponent.2.kt's provider does): its web view client and message handler on the
    // fragment's lifecycle and the app's two MFE buses, its config from the remote MFE list and the
    // signed-in session
    override fun injectWebRegistrationFragment(webRegistrationFragment: com.velnedex.ballybet.ui.WebRegistrationFragment) {
        webRegistrationFragment.genericMfeManager = Provider { genericMfeManager() }
    }

    private fun genericMfeManager(): app.mfe.webview.GenericMfeManager {
        val environment = appComponent.environmentProvider.get()
        val configuration = appComponent.appConfigurationManagerProvider.get()
        val session = app.mfe.SessionConfigProvider(
            appComponent.sharedStorageProvider.get(), appComponent.storedLoginProvider.get(),
            appComponent.headersProvider.get(), configuration,
        )
        return app.mfe.webview.GenericMfeManager(
            mfe.MfeUrlVarsProvider(com.google.gson.Gson()),
            com.velnedex.ballybet.libraries.mfe_kit.ui.GenericMfeWebViewClient(
                fragment, appComponent.cookieJarProvider.get(), android.webkit.CookieManager.getInstance(), environment,
                appComponent.mfeEventBusProvider.get(),
            ),
            app.mfe.MfeConfigResolver(
                appComponent.urlUtilsProvider.get(), environment, app.mfe.RemoteMfeConfigRepository(configuration), session,
            ),
            com.velnedex.ballybet.libraries.mfe_kit.actions.GenericMfeEventHandler(
                fragment, appComponent.mfeMessageBusProvider.get(),
                com.velnedex.ballybet.libraries.mfe_kit.actions.ActionEventDeserializer(com.google.gson.Gson()),
            ),
        )
    }

    // the XMPP message popup; its navigator is the one the activity got (as the casino's)
    override fun injectXmppMessagePopupFragment(xmppMessagePopupFragment: com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment) {
        xmppMessagePopupFragment.intentUtils = appComponent.intentUtilsProvider.get()
        xmppMessagePopupFragment.featureNavigator = (fragment.requireActivity() as com.velnedex.ballybet.core.ui.BaseActivity).featureNavigator
    }

    // the sports page's link handler, on the fragment's view (made on the fragment's first
    // get(), as FragmentInjector.2.kt's case 6), and its MFE kit as the web registration's
    override fun injectSportsFragment(sportsFragment: com.velnedex.ballybet.sports.presentation.view.SportsFragment) {
        sportsFragment.urlHandlerProvider = DoubleCheck.provider(Provider {
            com.velnedex.ballybet.sports.presentation.mfe.SportsUrlHandler(
                appComponent.mfeMessageBusProvider.get(), viewLifecycleOwnerProvider.get(),
                app.util.ResourceProvider(fragment.resources), appComponent.urlUtilsProvider.get(),
                appComponent.intentUtilsProvider.get(),
            )
        })
        sportsFragment.genericMfeManager = Provider { genericMfeManager() }
    }

    // the dev menu's micro-app page opens each micro-app through the feature navigator
    override fun injectMicroAppFragment(microAppFragment: com.velnedex.ballybet.features.devconfig.microapp.MicroAppFragment) {
        microAppFragment.navigator = appComponent.createFeatureNavigator()
    }

    // the game page's navigator, its web view client (cookies, the casino_control script,
    // external links) and the app's session refreshes
    override fun injectGameFragment(gameFragment: com.velnedex.ballybet.casino.game.presentation.GameFragment) {
        val sdk = appComponent.sharedSdkProvider.get()
        gameFragment.navigator = casinoNavigator()
        gameFragment.webViewClient = com.velnedex.ballybet.casino.game.presentation.webclient.GameWebViewClient(
            sdk, app.mapping.RawResourceReader(fragment.requireContext()), webclient.ExternalLinkHandler(),
        )
        gameFragment.observeGeneralEventsUseCase = usecases.ObserveGeneralEventsUseCase(sdk)
    }

    // the casino lobby's navigator and its offer tiles' web client (FragmentInjector.2.kt's
    // promotionsProvider/lobbyProvider/routeProvider are the fragment's navigator and web client)
    override fun injectLobbyFragment(lobbyFragment: com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment) {
        lobbyFragment.navigator = casinoNavigator()
        lobbyFragment.webViewClient = com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient(appComponent.sharedSdkProvider.get())
        // the offer tiles' user agent
        lobbyFragment.headersProvider = app.contracts.StringProvider { appComponent.headersProvider.get().getRestUserAgent() }
        // the footer over the state's configuration (its taps tracked, its pages opened by
        // the feature navigator), the sports growl's closed flag and the login status
        lobbyFragment.footerComponentProvider = com.velnedex.ballybet.ui.features.casino.footer.FooterComponentProvider(
            footer.FooterState(
                appComponent.appConfigurationManagerProvider.get(),
                com.velnedex.ballybet.ui.features.casino.footer.FooterEventTracker(appComponent.analyticsTrackerProvider.get()),
                appComponent.environmentProvider.get(), appComponent.createFeatureNavigator(), appComponent.urlUtilsProvider.get(),
            )
        )
        lobbyFragment.playerPreferences = app.contracts.PlayerPreferencesStore(json.JsonConverter(), appComponent.sharedSdkProvider.get().storage)
        lobbyFragment.configRepository = appComponent.appConfigurationManagerProvider.get()
        lobbyFragment.loggedInStatus = appComponent.observeLoggedInStatusUseCaseProvider.get()
    }

    // an offer's page, its navigator and web client (the page gets the get_html_content script)
    override fun injectOfferInfoFragment(offerInfoFragment: com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment) {
        offerInfoFragment.navigator = casinoNavigator()
        offerInfoFragment.webViewClient = com.velnedex.ballybet.casino.offersinfo.presentation.webclient.OfferInfoWebViewClient(
            appComponent.sharedSdkProvider.get(), app.mapping.RawResourceReader(fragment.requireContext()),
        )
    }

    // the casino search's navigator (the casino screens')
    override fun injectSearchFragment(searchFragment: com.velnedex.ballybet.casino.search.presentation.SearchFragment) {
        searchFragment.navigator = casinoNavigator()
    }

    // the in-game navigation's navigator (the casino screens')
    override fun injectInGameNavFragment(fragment: com.velnedex.ballybet.casino.ingamenav.presentation.InGameNavFragment) {
        fragment.navigator = casinoNavigator()
    }

    // the marketing-suppressed popup's navigator and texts (casinoUrlApi in FragmentInjector.2.kt)
    override fun injectMarketingSuppressedPopupFragment(
        marketingSuppressedPopupFragment: com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment
    ) {
        marketingSuppressedPopupFragment.navigator = casinoNavigator()
        marketingSuppressedPopupFragment.casinoUrlAPI = urls.CasinoUrlApi(appComponent.sharedSdkProvider.get(), fragment.resources)
    }

    // the vault tab's navigator (the casino screens') and its offer tiles' web client
    // (promotionsProvider in FragmentInjector.2.kt: the web client of BasePromotionsFragment)
    override fun injectVaultFragment(vaultFragment: com.velnedex.ballybet.casino.vault.presentation.VaultFragment) {
        vaultFragment.navigator = casinoNavigator()
        vaultFragment.webViewClient = com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient(appComponent.sharedSdkProvider.get())
    }

    // Builds the fragment-scoped binding selected by index.
    class ComponentProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val injector: FragmentInjector,
        @JvmField val index: Int
    ) : Provider<T> {

        /**
         * Each index fixes the concrete type returned. The caller's T must match it, or a
         * ClassCastException surfaces where the value is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (index) {
                1 -> {
                    // Throws IllegalStateException if the fragment has no NavController, for
                    // example before it is added under a NavHostFragment.
                    val controller = NavHostFragment.findNavController(injector.fragment)
                    Preconditions.checkNotNullFromProvides(controller)
                    controller as T
                }

                2 -> {
                    val fragment = injector.fragment
                    Preconditions.checkNotNullFromProvides(fragment)
                    fragment as T
                }

                4 -> {
                    // requireContext throws IllegalStateException while the fragment is not
                    // attached. The first get() therefore has to happen after attachment.
                    val context = injector.fragment.requireContext()
                    Preconditions.checkNotNullFromProvides(context)
                    context as T
                }

                7 -> {
                    // Fragment.viewLifecycleOwner throws IllegalStateException when no view
                    // exists, so the first get() must come after view creation.
                    val viewLifecycleOwner = injector.fragment.viewLifecycleOwner
                    Preconditions.checkNotNullFromProvides(viewLifecycleOwner)
                    viewLifecycleOwner as T
                }

                else -> throw AssertionError(index)
            }
        }
    }
}
