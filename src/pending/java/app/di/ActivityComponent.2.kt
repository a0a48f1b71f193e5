/*
 * Injects the activities of one activity scope. Each public inject override forwards to a private
 * method that assigns the activity's fields. Most values come from appComponent's providers and
 * factories, and a few objects are built right here for each injection. Two activity-level
 * providers come from SwitchingProvider, which picks a graph by id. The analytics one is wrapped
 * in DoubleCheck, so its value is built once and then shared by every activity this component
 * injects. The component also builds the ViewModel key map, the ViewModel subcomponent and the
 * fragment subcomponent, and it keeps no reference to any activity it fills.
 */
package app.di

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config4.LogoConfigurationProvider
import app.flags.StoredToggle
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import intents.IntentProvider
import vertical.VerticalProvider

import android.content.Context
import app.analytics2.AnalyticsTracker
import app.casino.CasinoHelper
import app.context2.ContextHolder
import app.cookies.CookieManagerProvider
import app.coroutines.GeoFencingVerifier
import app.coroutines.GeoVerificationHelper
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.DoubleCheck
import app.filedownload.DetailsProvider
import geo.routing.GeoVerificationRequirement
import app.launcher.ActivitySelectionHelper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import app.mfe.webview.GenericMfeManager
import app.microapp.MicroAppJsFactory
import app.navigation.CasinoNavigationConnector
import app.permission.PermissionLauncher
import app.review.ReviewServiceClient
import app.update.AppUpdateController
import app.webview.MicroAppMapper
import app.webview.WebViewClientProvider
import tortelio.DefaultUrlHandler
import tortelio.MicroAppUrlHandler
import tortelio.SelfExclusionUrlHandler
import tortelio.UrlHandlers
import analytics.task.PermissionProviderImpl
import com.velnedex.ballybet.core.managers.permission.NotificationPermissionManager
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.ballyrewardhub.webview.BallyIxvoNexActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.CookieConsentPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity
import com.velnedex.ballybet.features.devconfig.DevConfigActivity
import com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigActivity
import com.velnedex.ballybet.features.filedownloader.FileDownloadManagerImpl
import com.velnedex.ballybet.features.geolocation.presentation.view.DownloadPartnerAppActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity
import com.velnedex.ballybet.features.geolocation.presentation.view.StateSelectorActivity
import com.velnedex.ballybet.features.onboarding.view.OnBoardingActivity
import com.velnedex.ballybet.features.onboarding.view.verticalselection.VerticalSelectionActivity
import com.velnedex.ballybet.features.pelvedex.presentation.PelveDexWebViewActivity
import com.velnedex.ballybet.features.registration.presentation.view.RegistrationActivity
import com.velnedex.ballybet.libraries.mfe_kit.actions.GenericMfeEventHandler
import com.velnedex.ballybet.ui.WebRegistrationActivity
import com.velnedex.ballybet.ui.common.deeplink.DeepLinkActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
import com.velnedex.ballybet.ui.features.launcher.common.ActivitySelectionHandler
import com.velnedex.ballybet.ui.features.main.view.soldavan.handlers.SoldaVanEventHandlerImpl
import com.velnedex.ballybet.ui.features.onboarding.OnBoardingVerticalSelectionHandler
import com.velnedex.ballybet.ui.features.sports.view.SportsActivity
import com.velnedex.ballybet.ui.features.statechange.StateChangeHandler
import com.google.common.collect.ImmutableMap
import rating.RatingPopUpCoordinator
import rating.RatingPopUpDeps
import tracking.storage.BehaviorTrackerHolder
import tracking.storage.StorageHolder

/**
 * Builds and injects the activities of one activity scope. App-wide objects come from
 * appComponent, and only LoginActivity's retained state comes from module.
 */
class ActivityComponent(
    val appComponent: AppComponent,
    val module: ActivityModule
) : ActivityComponentBase() {

    /**
     * Must be declared before the providers below, because they capture it during construction.
     * Declared after them, it would still be null when they read it.
     */
    val self = this
    /**
     * Not wrapped in ScopedProvider, so every get() builds a new GenericMfeManager with its own
     * GenericMfeEventHandler.
     */
    val mfeManagerProvider: SwitchingProvider<GenericMfeManager> = SwitchingProvider(appComponent, self, Constants.DEFAULT_ID)

    /**
     * DEFAULT_ID + 1 = 1, so this provider's get() goes through the SoldaVanEventHandlerImpl
     * branch of SwitchingProvider.
     */
    val analyticsTrackerProvider: Provider<AnalyticsTracker> =
        DoubleCheck.provider(SwitchingProvider<AnalyticsTracker>(appComponent, self, Constants.DEFAULT_ID + 1))

    /**
     * Nested object, so the constant is reached as ActivityComponent.Constants.DEFAULT_ID. Being
     * const, it is inlined as a compile-time value wherever it is used.
     */
    object Constants {
        // Zero selects the GenericMfeManager branch of SwitchingProvider.get. mfeManagerProvider
        // uses it as is and analyticsTrackerProvider adds one, so a change here moves both
        // providers to other branches.
        const val DEFAULT_ID = 0
    }

    /**
     * Builds one of two object graphs, chosen by id: 0 gives GenericMfeManager and 1 gives
     * SoldaVanEventHandlerImpl. The unchecked "as T" is not verified because of erasure, so T
     * must match the type the id produces. A mismatch shows up as a ClassCastException where the
     * caller uses the value, not here.
     */
    class SwitchingProvider<T>(
        val appComponent: AppComponent,
        val activityComponent: ActivityComponent,
        val id: Int
    ) : Provider<T> {
        /**
         * Every call builds a new object; nothing is cached at this level. Any id other than 0 or
         * 1 passes construction and only fails here, with an AssertionError carrying the id.
         */
        override fun get(): T {
            // Local copy of the property, so both branches read one reference. For the two
            // providers this component builds, it is the same object as
            // activityComponent.appComponent, because both were made from this component's own
            // appComponent and self.
            val appComponent = appComponent
            when (id) {
                // Draws the manager's init script, web view client and bingo repository from
                // appComponent. It then gives the manager a fresh GenericMfeEventHandler fed with
                // the lifecycle owner, message bus and deserializer, and every get() repeats all
                // seven provider reads.
                0 -> return GenericMfeManager(
                    appComponent.mfeInitScriptProvider.get(),
                    appComponent.mfeWebViewClientProvider.get(),
                    appComponent.bingoRepoProvider.get(),
                    GenericMfeEventHandler(
                        activityComponent.appComponent.lifecycleOwnerProvider.get(),
                        activityComponent.appComponent.messageBusProvider.get(),
                        activityComponent.appComponent.deserializerProvider.get()
                    )
                ) as T

                // Reads five dependencies in constructor order: a navigator from
                // createFeatureNavigator, then the lifecycle owner, logout use case, environment
                // and dispatcher. Because analyticsTrackerProvider wraps this provider in
                // DoubleCheck, this branch runs at most once for that provider.
                1 -> return SoldaVanEventHandlerImpl(
                    appComponent.createFeatureNavigator(), appComponent.lifecycleOwnerProvider.get(), appComponent.logoutUseCaseProvider.get(),
                    appComponent.environmentProvider.get(), appComponent.dispatcherProvider.get()
                ) as T
                else -> throw AssertionError(id)
            }
        }
    }

    /**
     * Pairs the 47-entry key map with a new ViewModelSubcomponent; each call creates both again.
     */
    override fun createViewModelComponent(): DefaultViewModelFactories.InternalFactoryFactory {
        // The subcomponent gets the same appComponent and module as this component. ViewModels it
        // creates therefore draw on the same app-wide providers, and on the same
        // retainedStateProvider that LoginActivity reads.
        val createViewModelMap = createViewModelMap()
        val appComponent = appComponent
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(createViewModelMap, ViewModelSubcomponent(appComponent, module))
    }

    /**
     * This override and the others like it only forward to the private method of the same name
     * with a 2 suffix. The field assignments live in those private methods, so a change to what an
     * activity receives goes there.
     */
    override fun injectManageCookiesPopup(manageCookiesPopupActivity: ManageCookiesPopupActivity) {
        injectManageCookiesPopup2(manageCookiesPopupActivity)
    }

    override fun injectWebViewActivity(webViewActivity: WebViewActivity) {
        injectWebViewActivity2(webViewActivity)
    }

    override fun injectWebRegistrationActivity(webRegistrationActivity: WebRegistrationActivity) {
        injectWebRegistrationActivity2(webRegistrationActivity)
    }

    override fun injectCookieConsentPopup(cookieConsentPopupActivity: CookieConsentPopupActivity) {
        injectCookieConsentPopup2(cookieConsentPopupActivity)
    }

    override fun injectVerticalSwitcherActivity(verticalSwitcherActivity: VerticalSwitcherActivity) {
        injectVerticalSwitcherActivity2(verticalSwitcherActivity)
    }

    override fun injectCasinoActivity(casinoActivity: CasinoActivity) {
        injectCasinoActivity2(casinoActivity)
    }

    /**
     * Every key maps to TRUE, so only which keys are present carries meaning. The keys are plain
     * strings, and the compiler does not check them against any class.
     */
    override fun createViewModelMap(): Map<Class<*>, Boolean> {
        // 47 is the number of puts below. When adding or removing a key, change the builder size
        // too.
        val builder: ImmutableMap.Builder<String, Boolean> = ImmutableMap.builderWithExpectedSize(47)
        // One Boolean.TRUE reference is reused as the value of all 47 entries.
        val bool = java.lang.Boolean.TRUE
        // A key counts only if it equals the name the class reports at run time. A renamed or
        // moved ViewModel class therefore needs its string here changed by hand.
        builder.put("Bc.a", bool)
        builder.put("com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel", bool)
        builder.put("o7.c", bool)
        builder.put("com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.viewmodel.BallyRewardButtonViewModel", bool)
        builder.put("com.velnedex.ballybet.features.ballyrewardhub.webview.viewmodel.BallyIxvoNexModel", bool)
        builder.put("com.velnedex.ballybet.core.ui.viewmodel.BaseViewModel", bool)
        builder.put("com.velnedex.ballybet.ui.features.casino.view.viewmodel.CasinoViewModel", bool)
        builder.put("com.velnedex.ballybet.features.settings.presentation.cleardatapopup.viewmodel.ClearDataPopupViewModel", bool)
        builder.put("da.b", bool)
        builder.put("de.b", bool)
        builder.put("com.velnedex.ballybet.features.devconfig.main.viewmodel.DevMenuViewModel", bool)
        builder.put("com.velnedex.ballybet.features.geolocation.presentation.viewmodel.DownloadPartnerAppViewModel", bool)
        builder.put("com.velnedex.ballybet.features.devconfig.environment.c", bool)
        builder.put("com.velnedex.ballybet.features.devconfig.external.b", bool)
        builder.put("v9.a", bool)
        builder.put("com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel", bool)
        builder.put("com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel", bool)
        builder.put("com.velnedex.ballybet.features.geolocation.presentation.viewmodel.GeoVerificationViewModel", bool)
        builder.put("k8.b", bool)
        builder.put("com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel", bool)
        builder.put("com.velnedex.ballybet.ui.features.launcher.mvvm.vm.LauncherViewModel", bool)
        builder.put("com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel", bool)
        builder.put("com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel", bool)
        builder.put("com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceViewModel", bool)
        builder.put("ea.c", bool)
        builder.put("com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel.OfferInfoViewModel", bool)
        builder.put("O6.a", bool)
        builder.put("com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingViewModel", bool)
        builder.put("com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexViewModel", bool)
        builder.put("com.velnedex.ballybet.casino.promotioninfo.presentation.viewmodel.PromotionInfoViewModel", bool)
        builder.put("com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel", bool)
        builder.put("com.velnedex.ballybet.features.registration.presentation.viewmodel.RegistrationViewModel", bool)
        builder.put("Ke.b", bool)
        builder.put("com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel", bool)
        builder.put("com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel.SessionReminderPopupViewModel", bool)
        builder.put("com.velnedex.ballybet.sports.presentation.viewmodel.a", bool)
        builder.put("com.velnedex.ballybet.ui.features.sports.view.SportsViewModel", bool)
        builder.put("com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel", bool)
        builder.put("com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceViewModel", bool)
        builder.put("com.velnedex.ballybet.casino.vault.presentation.viewmodel.VaultViewModel", bool)
        builder.put("com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel", bool)
        builder.put("com.velnedex.ballybet.ui.c", bool)
        builder.put("com.velnedex.ballybet.features.devconfig.websocket.WebSocketViewModel", bool)
        builder.put("com.velnedex.ballybet.core.ui.webview.viewmodel.WebViewViewModel", bool)
        builder.put("com.velnedex.ballybet.casino.shared.presentation.xmppactions.viewmodel.XmppActionsViewModel", bool)
        builder.put("com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel", bool)
        builder.put("com.velnedex.ballybet.features.devconfig.xmpp.XmppViewModel", bool)
        // Guava's buildOrThrow throws IllegalArgumentException if a key was put twice, so a
        // duplicate fails when this method runs. LazyClassKeyMap.of then lets callers look entries
        // up by Class, matching each class through its name.
        return LazyClassKeyMap.of(builder.buildOrThrow())
    }

    override fun injectGeoVerificationActivity(geoVerificationActivity: GeoVerificationActivity) {
        injectGeoVerificationActivity2(geoVerificationActivity)
    }

    override fun injectPelveDexWebViewActivity(pelveDexWebViewActivity: PelveDexWebViewActivity) {
        injectPelveDexWebViewActivity2(pelveDexWebViewActivity)
    }

    override fun injectLauncherActivity(launcherActivity: LauncherActivity) {
        injectLauncherActivity2(launcherActivity)
    }

    override fun injectDeepLinkActivity(deepLinkActivity: DeepLinkActivity) {
        injectDeepLinkActivity2(deepLinkActivity)
    }

    override fun injectOnBoardingActivity(onBoardingActivity: OnBoardingActivity) {
        injectOnBoardingActivity2(onBoardingActivity)
    }

    override fun injectDownloadPartnerAppActivity(downloadPartnerAppActivity: DownloadPartnerAppActivity) {
        injectDownloadPartnerAppActivity2(downloadPartnerAppActivity)
    }

    override fun injectVerticalSelectionActivity(verticalSelectionActivity: VerticalSelectionActivity) {
        injectVerticalSelectionActivity2(verticalSelectionActivity)
    }

    override fun injectStateSelectorActivity(stateSelectorActivity: StateSelectorActivity) {
        injectStateSelectorActivity2(stateSelectorActivity)
    }

    override fun injectDevConfigActivity(devConfigActivity: DevConfigActivity) {
        injectDevConfigActivity2(devConfigActivity)
    }

    override fun injectBallyIxvoNexActivity(ballyIxvoNexActivity: BallyIxvoNexActivity) {
        injectBallyIxvoNexActivity2(ballyIxvoNexActivity)
    }

    /**
     * appComponent is assigned after construction, so the helper has no component until this also
     * block runs.
     */
    override fun createActivityHelper(): ActivityHelper {
        // A new helper is made on every call. It is returned only after the also block has set
        // appComponent, so a caller never receives one without it.
        return ActivityHelper().also { it.appComponent = appComponent }
    }

    override fun injectExternalDevConfigActivity(externalDevConfigActivity: ExternalDevConfigActivity) {
        injectExternalDevConfigActivity2(externalDevConfigActivity)
    }

    override fun injectRegistrationActivity(registrationActivity: RegistrationActivity) {
        injectRegistrationActivity2(registrationActivity)
    }

    override fun injectSportsActivity(sportsActivity: SportsActivity) {
        injectSportsActivity2(sportsActivity)
    }

    override fun injectLoginActivity(loginActivity: LoginActivity) {
        injectLoginActivity2(loginActivity)
    }

    /**
     * Returns a new subcomponent on every call, as createViewModelComponent does.
     */
    override fun createSubcomponent(): ViewModelSubcomponent {
        return ViewModelSubcomponent(appComponent, module)
    }

    /**
     * Hands self to the fragment subcomponent so fragments can reach this activity scope.
     */
    override fun createFragmentComponent(): FragmentSubcomponent {
        return FragmentSubcomponent(appComponent, module, self)
    }

    private fun injectManageCookiesPopup2(manageCookiesPopupActivity2: ManageCookiesPopupActivity) {
        // Only the navigator is set; this popup gets none of the five fields that the web, casino
        // and sports activities share.
        manageCookiesPopupActivity2.featureNavigator = appComponent.createFeatureNavigator()
    }

    /**
     * Only this activity gets a WebViewClientProvider built right here, with three URL handlers in
     * a fixed order. BallyIxvoNexActivity instead takes appComponent's
     * webViewClientProvider.
     */
    private fun injectWebViewActivity2(webViewActivity2: WebViewActivity) {
        // These five lines are the shared set, in this order: navigator, casino events handler,
        // casino session, time-out provider and gameProvider2 as sdk. WebRegistration,
        // VerticalSwitcher, Casino, Sports, PelveDex and both dev-config activities receive the
        // same five.
        webViewActivity2.featureNavigator = appComponent.createFeatureNavigator()
        webViewActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        webViewActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        webViewActivity2.onTimeOutProvider = appComponent.timeOutProvider.get()
        webViewActivity2.sdk = appComponent.gameProvider2.get()
        // The same provider accessors are called many times while building one client. Whether
        // they return one shared instance or new ones depends on each provider.
        webViewActivity2.webViewClientProvider = WebViewClientProvider(
            MicroAppJsFactory(
                appComponent.fileUtilsProvider.get(), appComponent.sharedStorageProvider.get(),
                appComponent.configRepositoryProvider.get(), appComponent.utilsProvider.get(),
                appComponent.remoteMfeConfigRepositoryProvider.get()
            ),
            UrlHandlers(
                DefaultUrlHandler(
                    appComponent.intentUtilsProvider.get(), appComponent.fileUtilsProvider.get(),
                    appComponent.utilsProvider.get(), appComponent.featureMapperProvider.get(),
                    MicroAppMapper(appComponent.utilsProvider.get())
                ),
                MicroAppUrlHandler(
                    appComponent.intentUtilsProvider.get(), appComponent.featureMapperProvider.get(),
                    appComponent.utilsProvider.get()
                ),
                SelfExclusionUrlHandler(
                    appComponent.intentUtilsProvider.get(), appComponent.featureMapperProvider.get(),
                    appComponent.utilsProvider.get()
                )
            ),
            appComponent.accountDataProvider.get(),
            CookieManagerProvider.provide(appComponent.cookieHolder),
            appComponent.webViewProvider.get()
        )
        // headersProvider comes from cacheProvider, an accessor that the web view client above
        // does not use.
        webViewActivity2.headersProvider = appComponent.cacheProvider.get()
        // A separate provide call on the same cookieHolder, like the ones handed to the client
        // above and to FileDownloadManagerImpl below. Whether all three share one manager depends
        // on CookieManagerProvider.
        webViewActivity2.cookieManager = CookieManagerProvider.provide(appComponent.cookieHolder)
        webViewActivity2.webViewDataMapper = appComponent.webViewDataMapperProvider.get()
        // FileDownloadManagerImpl, its PermissionLauncher and its DetailsProvider each take the
        // context from appComponent.context, not from the activity being injected.
        webViewActivity2.fileDownloadManagerImpl = FileDownloadManagerImpl(
            appComponent.context.get(), CookieManagerProvider.provide(appComponent.cookieHolder),
            appComponent.fileUtilsProvider.get(), appComponent.intentUtilsProvider.get(),
            PermissionLauncher(appComponent.context.get()), DetailsProvider(appComponent.context.get(), appComponent.appConfigProvider.get(), appComponent.accountProvider.get()), PermissionProviderImpl()
        )
        // Reads the same utilsProvider that MicroAppJsFactory, MicroAppMapper and the three URL
        // handlers were given.
        webViewActivity2.iurlUtils = appComponent.utilsProvider.get()
        webViewActivity2.googlePayHandler = appComponent.googlePayHandlerProvider.get()
    }

    private fun injectWebRegistrationActivity2(webRegistrationActivity2: WebRegistrationActivity) {
        // Gets the shared five fields as WebViewActivity does, but no web view client, cookie
        // manager, download manager or Google Pay handler.
        webRegistrationActivity2.featureNavigator = appComponent.createFeatureNavigator()
        webRegistrationActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        webRegistrationActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        webRegistrationActivity2.onTimeOutProvider = appComponent.timeOutProvider.get()
        webRegistrationActivity2.sdk = appComponent.gameProvider2.get()
        mfeManagerProvider.get()
    }

    private fun injectCookieConsentPopup2(cookieConsentPopupActivity2: CookieConsentPopupActivity) {
        // As with the manage-cookies popup, only the navigator is set.
        cookieConsentPopupActivity2.featureNavigator = appComponent.createFeatureNavigator()
    }

    private fun injectVerticalSwitcherActivity2(verticalSwitcherActivity2: VerticalSwitcherActivity) {
        // The shared five come first. After them come vertical preference, navigation, a ceService
        // from the static createCeService factory and the app configuration.
        verticalSwitcherActivity2.featureNavigator = appComponent.createFeatureNavigator()
        verticalSwitcherActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        verticalSwitcherActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        verticalSwitcherActivity2.onTimeOutProvider = appComponent.timeOutProvider.get()
        verticalSwitcherActivity2.sdk = appComponent.gameProvider2.get()
        verticalSwitcherActivity2.verticalPreferenceProvider = appComponent.verticalPreferenceProvider.get()
        verticalSwitcherActivity2.navigationProvider = appComponent.navigationProvider.get()
        verticalSwitcherActivity2.ceService = AppComponent.createCeService(appComponent)
        verticalSwitcherActivity2.appConfigurationProvider = appComponent.appConfigurationProvider.get()
    }

    /**
     * Shares its first five fields with the other activities. Beyond those it is nearly the same
     * set as SportsActivity, but it adds jackpotProvider and has no sportsWagerProvider.
     */
    private fun injectCasinoActivity2(casinoActivity2: CasinoActivity) {
        casinoActivity2.featureNavigator = appComponent.createFeatureNavigator()
        casinoActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        casinoActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        casinoActivity2.onTimeOutProvider = appComponent.timeOutProvider.get()
        casinoActivity2.sdk = appComponent.gameProvider2.get()
        // casinoSdk is read from casinoSdkProvider, separate from the gameProvider2 that already
        // filled sdk above.
        casinoActivity2.casinoSdk = appComponent.casinoSdkProvider.get()
        // Comes from the scoped provider above, so it is the same provider that SportsActivity
        // reads.
        casinoActivity2.analyticsTracker = analyticsTrackerProvider.get()
        casinoActivity2.casinoRepository = appComponent.casinoRepositoryProvider.get()
        // A new connector is created for each injected activity.
        casinoActivity2.casinoNavigationConnector = CasinoNavigationConnector()
        casinoActivity2.ceService = AppComponent.createCeService(appComponent)
        // A new CasinoHelper is built on each injection from the environment and app
        // configuration, as SportsActivity's is.
        casinoActivity2.casinoHelper = CasinoHelper(appComponent.environmentProvider.get(), appComponent.appConfigurationProvider.get())
        // Reads the same dispatcherProvider that SwitchingProvider's branch 1 passes to
        // SoldaVanEventHandlerImpl.
        casinoActivity2.dispatcher = appComponent.dispatcherProvider.get()
        // createInAppReview is called on this component itself, not on appComponent.
        casinoActivity2.inAppReview = createInAppReview()
        // createAaService is called twice, once for aaService and once inside GeoFencingVerifier.
        // The activity and its verifier therefore each hold the result of a separate call.
        casinoActivity2.aaService = appComponent.createAaService()
        casinoActivity2.geoFencingVerifier = GeoFencingVerifier(appComponent.createAaService())
        casinoActivity2.gameInfoProvider = appComponent.gameInfoProvider.get()
        // jackpotProvider is the one field SportsActivity does not receive.
        casinoActivity2.jackpotProvider = appComponent.jackpotProvider.get()
        casinoActivity2.featureNavigatorProvider = appComponent.featureNavigatorProvider.get()
        casinoActivity2.navigationProvider = appComponent.navigationProvider.get()
    }

    /**
     * Fills only geo-verification fields and featureNavigator, not the shared set that most other
     * activities receive.
     */
    private fun injectGeoVerificationActivity2(geoVerificationActivity2: GeoVerificationActivity) {
        geoVerificationActivity2.appConfigurationProvider = appComponent.appConfigurationProvider.get()
        // The field named gameProvider2 takes the same accessor that the shared set assigns to sdk
        // in other activities.
        geoVerificationActivity2.gameProvider2 = appComponent.gameProvider2.get()
        geoVerificationActivity2.intentUtilsProvider = appComponent.intentUtilsProvider.get()
        // Uses the static factory on AppComponent, which takes the component as an argument, in
        // the same way createCeService is used elsewhere.
        geoVerificationActivity2.createBaService = AppComponent.createBaService(appComponent)
        geoVerificationActivity2.featureNavigator = appComponent.createFeatureNavigator()
        appComponent.createAaService()
        // A new GeoVerificationHelper with no arguments is made each time this activity is
        // injected.
        geoVerificationActivity2.geoVerificationHelper = GeoVerificationHelper()
        // The permission handler is read from its provider once here and again for
        // permissionHandler below.
        geoVerificationActivity2.notificationPermissionManager = NotificationPermissionManager(
            appComponent.permissionHandlerProvider.get(), PermissionLauncher(
                appComponent.context.get()
            )
        )
        geoVerificationActivity2.permissionHandler = appComponent.permissionHandlerProvider.get()
    }

    private fun injectPelveDexWebViewActivity2(pelveDexWebViewActivity2: PelveDexWebViewActivity) {
        // Only the shared five fields are set; PelveDexWebViewActivity gets nothing else here.
        pelveDexWebViewActivity2.featureNavigator = appComponent.createFeatureNavigator()
        pelveDexWebViewActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        pelveDexWebViewActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        pelveDexWebViewActivity2.onTimeOutProvider = appComponent.timeOutProvider.get()
        pelveDexWebViewActivity2.sdk = appComponent.gameProvider2.get()
    }

    /**
     * The shared set, then the routing, geo, update, shortcut and vertical-selection collaborators
     * the launcher uses to pick the next screen (in the names AppComponent.kt holds; the feature
     * navigator, logged-in status, router and state-change handler as the container will hold them).
     */
    private fun injectLauncherActivity2(launcherActivity2: LauncherActivity) {
        // The application context, storage and module-config registry are read once and reused
        // below. Storage backs GeoVerificationRequirement, GeoStateStore, three separate
        // VerticalProvider objects and the pelvedex toggle. Registry serves as sdk, as the geo
        // requirement's source and as the activity-selection handler's first argument.
        val context = appComponent.applicationHolder.context
        val storage = appComponent.storageProvider.get()
        val registry = appComponent.moduleConfigRegistryProvider.get()
        launcherActivity2.featureNavigator = appComponent.createFeatureNavigator()
        // Unlike the shared set, eventHandler comes from eventHandlerProvider, not
        // casinoEventsProvider. Likewise onTimeOutProvider comes from onTimeOutProvider, not
        // timeOutProvider.
        launcherActivity2.eventHandler = appComponent.eventHandlerProvider.get()
        launcherActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        launcherActivity2.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        // sdk is the registry read above, not gameProvider2 as in the other activities.
        launcherActivity2.sdk = registry
        launcherActivity2.router = appComponent.routerProvider.get()
        launcherActivity2.geoVerificationStatusProvider = GeoVerificationRequirement(registry, storage)
        // Play Core's AppUpdateManagerFactory.create builds the update manager on the application
        // context, not on this activity.
        launcherActivity2.googleInAppUpdateManager = AppUpdateController(AppUpdateManagerFactory.create(context))
        // ContextHolder gets the application context as well, as UrlUtils does for the logo
        // builder below.
        launcherActivity2.shortcutManager = ContextHolder(context)
        launcherActivity2.geoStateStorageManager = GeoStateStore(storage)
        launcherActivity2.configProvider = appComponent.trackingStorageManagerProvider.get()
        // StateChangeHandler and OnBoardingVerticalSelectionHandler both take
        // appComponent.lifecycleOwner, not lifecycleOwnerProvider.
        launcherActivity2.stateChangeHandler = StateChangeHandler(
            appComponent.intentUtilsProvider.get(), appComponent
                .stateChangeObservableProvider.get(), appComponent.verticalPreferenceProvider.get(),
            appComponent.lifecycleOwner
                .get(), appComponent.configRepositoryProvider.get(), appComponent.cacheApiProvider
                .get(), appComponent.resourcesProvider.get(), appComponent.logoutUseCaseProvider.get()
        )
        // Both the observable and the handler run on ProcessLifecycleOwner's lifecycleScope, which
        // lasts as long as the process. Work they start there is not cancelled when the launcher
        // activity is destroyed.
        launcherActivity2.verticalSelectionHandler = OnBoardingVerticalSelectionHandler(
            appComponent.intentUtilsProvider.get(),
            VerticalSelectionObservable(ProcessLifecycleOwner.get().lifecycleScope),
            VerticalProvider(storage), ProcessLifecycleOwner.get().lifecycleScope
        )
        // A third VerticalProvider over the same storage, separate from the ones handed to the
        // vertical-selection and activity-selection handlers.
        launcherActivity2.verticalProvider = VerticalProvider(storage)
        launcherActivity2.logoProvider = LogoUrlBuilder(appComponent.environmentProvider.get(), LogoConfigurationProvider(), UrlUtils(context))
        // The toggle is read from storage under the key pelvedex_bypass; changing that string
        // points it at a different stored value.
        launcherActivity2.activitySelectionHandler = ActivitySelectionHandler(
            registry, IntentProvider(), VerticalProvider(storage), StoredToggle(storage, "pelvedex_bypass")
        )
        launcherActivity2.maintenanceConfigProvider = appComponent.maintenanceConfigProvider.get()
    }

    private fun injectDeepLinkActivity2(deepLinkActivity2: DeepLinkActivity) {
        // Only the handler and sdk are set; this activity gets neither the navigator nor any other
        // shared field.
        deepLinkActivity2.deepLinkHandler = appComponent.deepLinkHandlerProvider.get()
        deepLinkActivity2.sdk = appComponent.gameProvider2.get()
    }

    private fun injectOnBoardingActivity2(onBoardingActivity2: OnBoardingActivity) {
        // Only the feature mapper and the navigator are assigned to this activity.
        onBoardingActivity2.featureMapper = appComponent.featureMapperProvider.get()
        onBoardingActivity2.featureNavigator = appComponent.createFeatureNavigator()
        AppComponent.createCeService(appComponent)
    }

    private fun injectDownloadPartnerAppActivity2(downloadPartnerAppActivity2: DownloadPartnerAppActivity) {
        downloadPartnerAppActivity2.featureNavigator = appComponent.createFeatureNavigator()
    }

    private fun injectVerticalSelectionActivity2(verticalSelectionActivity2: VerticalSelectionActivity) {
        // The logoProvider field is filled from AppComponent.createCeService, the same static
        // factory that sets ceService on the casino, sports and vertical-switcher activities.
        verticalSelectionActivity2.logoProvider = AppComponent.createCeService(appComponent)
    }

    private fun injectStateSelectorActivity2(stateSelectorActivity2: StateSelectorActivity) {
        // Navigator plus a logoProvider from createCeService, as VerticalSelectionActivity gets.
        stateSelectorActivity2.featureNavigator = appComponent.createFeatureNavigator()
        stateSelectorActivity2.logoProvider = AppComponent.createCeService(appComponent)
    }

    private fun injectDevConfigActivity2(devConfigActivity2: DevConfigActivity) {
        // Only the shared five fields are set, identical to ExternalDevConfigActivity's injection.
        devConfigActivity2.featureNavigator = appComponent.createFeatureNavigator()
        devConfigActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        devConfigActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        devConfigActivity2.onTimeOutProvider = appComponent.timeOutProvider.get()
        devConfigActivity2.sdk = appComponent.gameProvider2.get()
    }

    private fun injectBallyIxvoNexActivity2(ballyIxvoNexActivity2: BallyIxvoNexActivity) {
        // Unlike WebViewActivity, which builds its own client with three URL handlers, this
        // activity takes appComponent's webViewClientProvider. Whatever handlers that provider
        // configures apply here.
        ballyIxvoNexActivity2.webViewClientProvider = appComponent.webViewClientProvider.get()
        ballyIxvoNexActivity2.microAppConfigProvider = appComponent.microAppConfigProvider.get()
        ballyIxvoNexActivity2.featureNavigator = appComponent.createFeatureNavigator()
    }

    private fun injectExternalDevConfigActivity2(externalDevConfigActivity2: ExternalDevConfigActivity) {
        // Only the shared five fields are set, identical to DevConfigActivity's injection.
        externalDevConfigActivity2.featureNavigator = appComponent.createFeatureNavigator()
        externalDevConfigActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        externalDevConfigActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        externalDevConfigActivity2.onTimeOutProvider = appComponent.timeOutProvider.get()
        externalDevConfigActivity2.sdk = appComponent.gameProvider2.get()
    }

    private fun injectRegistrationActivity2(registrationActivity2: RegistrationActivity) {
        // Only the navigator is set, unlike WebRegistrationActivity, which also gets the other
        // four shared fields.
        registrationActivity2.featureNavigator = appComponent.createFeatureNavigator()
    }

    /**
     * Mirrors injectCasinoActivity2 field for field, except that it sets sportsWagerProvider in
     * place of jackpotProvider.
     */
    private fun injectSportsActivity2(sportsActivity2: SportsActivity) {
        sportsActivity2.featureNavigator = appComponent.createFeatureNavigator()
        sportsActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        sportsActivity2.observeLoggedInStatusUserCase = appComponent.casinoSessionProvider.get()
        sportsActivity2.onTimeOutProvider = appComponent.timeOutProvider.get()
        sportsActivity2.sdk = appComponent.gameProvider2.get()
        sportsActivity2.casinoSdk = appComponent.casinoSdkProvider.get()
        sportsActivity2.analyticsTracker = analyticsTrackerProvider.get()
        sportsActivity2.casinoRepository = appComponent.casinoRepositoryProvider.get()
        sportsActivity2.casinoNavigationConnector = CasinoNavigationConnector()
        sportsActivity2.ceService = AppComponent.createCeService(appComponent)
        sportsActivity2.casinoHelper = CasinoHelper(appComponent.environmentProvider.get(), appComponent.appConfigurationProvider.get())
        sportsActivity2.dispatcher = appComponent.dispatcherProvider.get()
        // A separate coordinator from the CasinoActivity one, because createInAppReview builds a
        // new one on every call.
        sportsActivity2.inAppReview = createInAppReview()
        // aaService and the verifier's service come from two separate createAaService calls, as in
        // injectCasinoActivity2.
        sportsActivity2.aaService = appComponent.createAaService()
        sportsActivity2.geoFencingVerifier = GeoFencingVerifier(appComponent.createAaService())
        sportsActivity2.gameInfoProvider = appComponent.gameInfoProvider.get()
        sportsActivity2.featureNavigatorProvider = appComponent.featureNavigatorProvider.get()
        sportsActivity2.navigationProvider = appComponent.navigationProvider.get()
        // sportsWagerProvider is the one field CasinoActivity does not receive.
        sportsActivity2.sportsWagerProvider = appComponent.sportsWagerProvider.get()
    }

    /**
     * Only this activity reads anything from module. Its retained state comes from the
     * activity-level module, not from appComponent.
     */
    private fun injectLoginActivity2(loginActivity2: LoginActivity) {
        // module is fixed when the component is built. Every LoginActivity this component injects
        // therefore gets its retained state through the same retainedStateProvider.
        loginActivity2.retainedState = module.retainedStateProvider.get()
        loginActivity2.eventHandler = appComponent.casinoEventsProvider.get()
        loginActivity2.featureNavigator = appComponent.createFeatureNavigator()
        AppComponent.createCeService(appComponent)
        // helpUrlProvider is filled from webViewProvider, the same accessor that supplies the last
        // argument of WebViewActivity's client.
        loginActivity2.helpUrlProvider = appComponent.webViewProvider.get()
        // The only read of loggerProvider in this component.
        loginActivity2.logger = appComponent.loggerProvider.get()
    }
}
