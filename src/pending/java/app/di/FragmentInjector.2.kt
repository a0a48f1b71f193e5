/*
 * Wires dependencies into the casino, settings, popup, sports, maintenance and dev-menu fragments
 * for the one fragment this injector serves. Each inject method takes values from AppComponent's
 * providers, the activity component or this injector's memoized providers, and assigns them to the
 * fragment's fields. Every provider field wraps a ComponentProvider case in DoubleCheck, so its
 * binding is built on the first get() and reused for this injector's lifetime.
 * ComponentProvider.get picks the binding by index. Case 0 in turn reads the nav controller,
 * lifecycle owner, route verification and context providers, so those fields must be set before
 * any casino navigator is requested.
 */
package app.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.fragment.FragmentHost
import app.mapping.PathRegexKt
import app.navigation.NavigatorRouter
import app.sdk.compose.ComposableFactory
import app.sdk.compose.SdkComposableFactory
import com.velnedex.ballybet.casino.game.presentation.GameFragment
import com.velnedex.ballybet.casino.gameinfo.presentation.GameInfoFragment
import com.velnedex.ballybet.casino.ingamenav.presentation.InGameNavFragment
import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment
import com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment
import com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment
import com.velnedex.ballybet.casino.promotioninfo.presentation.PromotionInfoFragment
import com.velnedex.ballybet.casino.promotions.presentation.PromotionsFragment
import com.velnedex.ballybet.casino.search.presentation.SearchFragment
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.CasinoNavigator
import com.velnedex.ballybet.casino.shared.presentation.navigation.navigator.Navigator
import com.velnedex.ballybet.casino.shared.presentation.navigation.routeverification.CasinoRouteVerificationHandler
import com.velnedex.ballybet.casino.shared.presentation.navigation.util.NavigationBundleUtil
import com.velnedex.ballybet.core.ui.emailverification.EmailVerificationPopupFragment
import com.velnedex.ballybet.core.ui.geofencing.GeoFencingPopupFragment
import com.velnedex.ballybet.core.ui.geolocation.GeolocationPopupFragment
import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment
import com.velnedex.ballybet.features.devconfig.main.DevConfigFragment
import com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceFragment
import com.velnedex.ballybet.features.settings.presentation.about.views.AboutFragment
import com.velnedex.ballybet.features.settings.presentation.accountsettings.views.AccountSettingsFragment
import com.velnedex.ballybet.sports.presentation.mfe.SportsUrlHandler
import com.velnedex.ballybet.sports.presentation.view.SportsFragment
import com.velnedex.ballybet.ui.WebRegistrationFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import login.session.LoginStorageHolder
import login.session.NetworkLoginHolder
import mfe.UrlHandler
import promotions.PromotionUrlContext
import routing.CasinoRouteVerification

/**
 * FragmentInjector's members whose classes are not in the build yet (the rest stands in
 * src/main/java/app/di/FragmentInjector.kt).
 *
 * Creates the fragment-scoped bindings for one fragment. Each provider below is memoized, so this
 * injector hands out one instance per binding. A new injector gets new ones.
 */
class FragmentInjector(val appComponent: AppComponent,
    activityModule: ActivityModule,
    @JvmField val activityComponent: ActivityComponent, val fragmentHost: FragmentHost,
    @JvmField val fragment: Fragment
) : FragmentInjectorBase() {

    /**
     * Case 3, memoized: every navigator case 0 builds for this injector shares this one route
     * verifier.
     */
    @JvmField
    val routeVerificationProvider: Provider<CasinoRouteVerification> =
            DoubleCheck.provider(ComponentProvider<CasinoRouteVerification>(appComponent, this, 3))

    /**
     * Case 0, built on the first get() and then reused, so each casino inject method below that
     * calls get() receives the same Navigator instance.
     */
    @JvmField
    val casinoNavigatorProvider: Provider<Navigator> =
            DoubleCheck.provider(ComponentProvider<Navigator>(appComponent, this, 0))

    /**
     * Case 5's composable factory, memoized like the other fields.
     */
    @JvmField
    val factoryProvider: Provider<ComposableFactory> =
            DoubleCheck.provider(ComponentProvider<ComposableFactory>(appComponent, this, 5))

    /**
     * Case 6. injectSportsFragment hands over this provider itself, not an instance, so the
     * handler, which needs the fragment's view lifecycle owner, is built only when the fragment
     * first calls get().
     */
    @JvmField
    val sportsUrlHandlerProvider: Provider<UrlHandler> =
            DoubleCheck.provider(ComponentProvider<UrlHandler>(appComponent, this, 6))

    /**
     * Four values, each taken straight from an AppComponent provider; nothing fragment-scoped is
     * read here.
     */
    override fun injectMaintenanceFragment(arg: MaintenanceFragment) {
        arg.appConfig = appComponent.appConfigProvider.get()
        arg.maintenance = appComponent.maintenanceProvider.get()
        arg.adobe = appComponent.adobeProvider.get()
        arg.xmpp = appComponent.xmpp.get()
    }

    /**
     * The HTTP client provider is called twice, once for the dependency and once for the resend
     * use case. Whether both get one client depends on that provider's scoping, and the same holds
     * for the two account reads.
     */
    override fun injectEmailVerificationPopupFragment(arg: EmailVerificationPopupFragment) {
        arg.navigator =  appComponent.createFeatureNavigator()
        arg.dependency = appComponent.httpClientProvider.get()
        arg.resendEmailUseCase = NetworkLoginHolder(
            appComponent.httpClientProvider.get(),
            appComponent.accountProvider.get()
        )
        arg.emailVerifiedUseCase = LoginStorageHolder(appComponent.accountProvider.get())
    }

   override fun injectInGameNavFragment(arg: InGameNavFragment) {
        arg.navigator =  casinoNavigatorProvider.get()
    }

    /**
     * Looks the NavController up directly rather than through a memoized provider, so each call
     * repeats the lookup. findNavController throws IllegalStateException if the fragment is not
     * hosted under a NavHost.
     */
    override fun injectAccountSettingsFragment(arg: AccountSettingsFragment) {
        arg.settingsTracker =  appComponent.intentUtilsProvider.get()
        val controller = fragment.findNavController()
        Preconditions.checkNotNullFromProvides(controller)
        arg.navController = controller
        arg.featureNavigator =  appComponent.createFeatureNavigator()
    }

    /**
     * The URL handler is passed as the memoized provider, and the MFE manager as the activity
     * component's provider, so each instance's lifetime follows its provider's scoping, not this
     * method.
     */
    override fun injectSportsFragment(arg: SportsFragment) {
        arg.dependency =  appComponent.sportsProvider.get()
        arg.urlHandlerProvider = sportsUrlHandlerProvider
        arg.genericMfeManagerProvider =  activityComponent.mfeHandlerProvider
    }

    override fun injectOfferInfoFragment(arg: OfferInfoFragment) {
        arg.webViewClient =  appComponent.offerInfoWebViewClientProvider.get()
        arg.navigator =  casinoNavigatorProvider.get()
    }

    /**
     * The logo provider comes from AppComponent's static createCeService, given this component,
     * rather than from a provider field.
     */
    override fun injectGeolocationPopupFragment(arg: GeolocationPopupFragment) {
        arg.logoProvider =   AppComponent.createCeService(appComponent)

    }

    override fun injectPromotionsFragment(arg: PromotionsFragment) {
        arg.navigator =  casinoNavigatorProvider.get()
        arg.promotionsProvider =  appComponent.promotionsProvider.get()
    }

    override fun injectSearchFragment(arg: SearchFragment) {
        arg.navigator =  casinoNavigatorProvider.get()
    }

    override fun injectGameInfoFragment(arg: GameInfoFragment) {
        arg.navigator =  casinoNavigatorProvider.get()
        arg.webViewClient =  appComponent.gameInfoProvider.get()
    }

    /**
     * Each of the four fields comes straight from an AppComponent provider.
     */
    override fun injectGeoFencingPopupFragment(arg: GeoFencingPopupFragment) {
        arg.intentUtils =   appComponent.intentUtilsProvider.get()
        arg.utils =  appComponent.utilsProvider.get()
        arg.environment =  appComponent.environmentProvider.get()
        arg.configRepository =  appComponent.configRepositoryProvider.get()
    }

    override fun injectMarketingSuppressedPopupFragment(arg: MarketingSuppressedPopupFragment) {
        arg.navigator =   casinoNavigatorProvider.get()
        // Filled from tournamentProvider, the same binding case 0 passes into PromotionUrlContext.
        arg.casinoUrlApi =  appComponent.tournamentProvider.get()
    }

    override fun injectPromotionInfoFragment(arg: PromotionInfoFragment) {
        arg.webViewClient =  appComponent.promotionWebViewClientProvider.get()
        arg.navigator =  casinoNavigatorProvider.get()
    }

    override fun injectAboutFragment(arg: AboutFragment) {
        appComponent.createFeatureNavigator()
        arg.appVersionProvider =  appComponent.appConfigurationProvider.get()
    }

    override fun injectGameFragment(arg: GameFragment) {
        arg.webViewClient =  appComponent.gameWebViewClientProvider.get()
        arg.navigator =  casinoNavigatorProvider.get()
        arg.gameOptions =  appComponent.gameOptionsProvider.get()
    }

    override fun injectDevConfigFragment(arg: DevConfigFragment) {
        arg.navigator =  appComponent.createFeatureNavigator()
    }

    /**
     * Like the sports page, gets the activity component's provider itself, so each get() the
     * fragment makes follows that provider's scoping.
     */
    override fun injectWebRegistrationFragment(arg: WebRegistrationFragment) {
        arg.mfeManager =  activityComponent.mfeHandlerProvider
    }

    // Builds the fragment-scoped binding selected by index.
    class ComponentProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val injector: FragmentInjector,
        @JvmField val index: Int
    ) : Provider<T> {

        /**
         * The unchecked cast holds only because each provider field pairs its index with the
         * matching type. A wrong pairing fails with ClassCastException at the caller, since
         * erasure skips the check here. An index with no case throws AssertionError carrying the
         * index.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            return when (index) {
                // Assembles the casino navigator from the key config and locale stores, the
                // memoized nav controller, lifecycle owner and route verifier, a router and bundle
                // util over the same key config store, and the fragment's context. Those memoized
                // providers must not lead back into case 0 while it runs.
                0 -> {
                    // The injector's appComponent and this provider's component are the same
                    // object, because every provider field passes its own appComponent in. Both
                    // names are read below.
                    val appComponent = injector.appComponent
                    CasinoNavigator(
                        component.keyConfigStore.get(),
                        component.localeStore.get(),
                        injector.navControllerProvider.get(),
                        injector.fragmentLifecycleOwnerProvider.get(),
                        injector.routeVerificationProvider.get(),
                        NavigatorRouter(component.keyConfigStore.get()),
                        NavigationBundleUtil(
                            appComponent.gameInfoUseCaseProvider.get(),
                            PathRegexKt(),
                            PromotionUrlContext(
                                appComponent.keyConfigStore.get(),
                                appComponent.tournamentProvider.get()
                            )
                        ),
                        injector.contextProvider.get()
                    ) as T
                }

                // Depends only on the key config store. Reuse comes from
                // routeVerificationProvider, not from this case.
                3 -> CasinoRouteVerificationHandler(component.keyConfigStore.get()) as T

                // Built over the key config store alone.
                5 -> SdkComposableFactory(component.keyConfigStore.get()) as T

                // Reads the view lifecycle owner, so this case must first run after the fragment's
                // view exists. Through DoubleCheck the handler then keeps the owner from that
                // first call.
                6 -> SportsUrlHandler(
                                component.mfeDependencyProvider.get(),
                                injector.viewLifecycleOwnerProvider.get(),
                                component.mfeSettingsProvider.get(),
                                component.utilsProvider.get(),
                                component.intentUtilsProvider.get()) as T

                else -> throw AssertionError(index)
            }
        }
    }
}
