/*
 * Injects the fields of each activity in one activity scope and hands out the factories for that
 * scope's view models and fragments. Each inject method gets app-wide objects from appComponent's
 * providers, builds any small helpers in place, and assigns everything to the activity's fields.
 * Most screens get the same base fields (event handler, logged-in status use case, timeout
 * provider, module config registry as sdk) plus a navigator from createFeatureNavigator(). The
 * view model key map, ViewModelSubcomponent and FragmentSubcomponent are built on demand and share
 * appComponent and module with this component. The class keeps no state of its own apart from
 * self, so every call builds its helper objects anew.
 */
package app.di

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config3.LogoUrlBuilder
import app.config4.LogoConfigurationProvider
import app.context2.ContextHolder
import app.flags.StoredToggle
import app.geo.GeoStateStore
import app.update.AppUpdateController
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.common.collect.ImmutableMap
import com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigActivity
import com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import com.velnedex.ballybet.ui.features.launcher.common.ActivitySelectionHandler
import com.velnedex.ballybet.ui.features.onboarding.OnBoardingVerticalSelectionHandler
import geo.routing.GeoVerificationRequirement
import intents.IntentProvider
import vertical.VerticalProvider
import com.velnedex.ballybet.ui.features.statechange.StateChangeHandler
import com.velnedex.ballybet.features.maintenance.view.UnderMaintenanceActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.LazyClassKeyMap
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import crypto.FingerprintCrypto
import help.EnvironmentHelpUrlProvider
import com.velnedex.ballybet.features.cookie_consent.presentation.CookieConsentPopupActivity
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity

/**
 * Builds and injects the activities of one activity scope. App-wide objects come from
 * appComponent, and only LoginActivity's retained state comes from module. The inject methods
 * and providers of the activities not yet in the build wait in ActivityComponent.2.kt (pending).
 */
class ActivityComponent(
    val appComponent: AppComponent,
    val module: ActivityModule
) : ActivityComponentBase() {

    /**
     * Always the same reference as this; createFragmentComponent passes it so that the fragment
     * subcomponent gets this activity component.
     */
    val self = this

    override fun createViewModelComponent(): DefaultViewModelFactories.InternalFactoryFactory {
        // Each call builds a fresh key map and a fresh ViewModelSubcomponent from the same
        // appComponent and module, so two calls never share either object.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(createViewModelMap(), ViewModelSubcomponent(appComponent, module))
    }

    /**
     * Keys are fully qualified class names held as strings, and each maps to TRUE. Only whether a
     * key is present matters: Hilt's default view model factory uses the key set to choose which
     * view models it builds through the view model component.
     */
    override fun createViewModelMap(): Map<Class<*>, Boolean> {
        // 48 is the number of puts below. When adding or removing a key, change the builder size
        // too.
        val builder: ImmutableMap.Builder<String, Boolean> = ImmutableMap.builderWithExpectedSize(48)
        // A single boxed TRUE is reused for every put, since the value carries no information
        // beyond the key being present.
        val bool = java.lang.Boolean.TRUE
        // A key matches only if it equals a class's runtime name exactly, package included. A
        // string that names no loaded class is never matched by a lookup.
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
        // the launcher's retry popup
        builder.put("viewmodel.RetryPopUpViewModel", bool)
        // the consent and manage-cookies popups' view model
        builder.put("app.cookieconsent3.CookieConsentViewModel", bool)
        // the deep-link screen's view model
        builder.put("de.DeepLinkViewModel", bool)
        // the dev config's environment page (its key above, devconfig.environment.c, is the class's renamed name)
        builder.put("com.velnedex.ballybet.features.devconfig.environment.EnvironmentViewModel", bool)
        // the web registration's view model (its key above, ui.c, is the class's renamed name)
        builder.put("com.velnedex.ballybet.ui.WebRegistrationViewModel", bool)
        // the sports page's view model (its key above, sports.presentation.viewmodel.a, is the class's renamed name)
        builder.put("com.velnedex.ballybet.sports.presentation.viewmodel.SportsViewModel", bool)
        // the external dev config's view model (its key above, devconfig.external.b, is the class's renamed name)
        builder.put("com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigViewModel", bool)
        // the fit-to-play popup's view model
        builder.put("viewmodel.FitToPlayViewModel", bool)
        // the age-verification popup's view model
        builder.put("casino.config.CasinoNavigationViewModel", bool)
        // buildOrThrow throws IllegalArgumentException if any key was put twice, so every string
        // above must be unique. LazyClassKeyMap.of then lets callers look up by Class while the
        // stored keys stay as class-name strings.
        return LazyClassKeyMap.of(builder.buildOrThrow())
    }

    override fun createActivityHelper(): ActivityHelper {
        // A new helper is built on each call. appComponent is set by also after the constructor
        // has run, so ActivityHelper's own initialisation cannot see it.
        return ActivityHelper().also { it.appComponent = appComponent }
    }

    override fun injectUnderMaintenanceActivity(underMaintenanceActivity: UnderMaintenanceActivity) {
        // Forwards to the private injector. The launcher and external dev config overrides use the
        // same split.
        injectUnderMaintenanceActivity2(underMaintenanceActivity)
    }

    private fun injectUnderMaintenanceActivity2(underMaintenanceActivity: UnderMaintenanceActivity) {
        // The maintenance screen gets only the intent helper, taken from the app component's
        // provider at injection time.
        underMaintenanceActivity.intentUtils = appComponent.intentUtilsProvider.get()
    }

    // the fields whose classes are in the build, and the navigator (geo verification, the
    // state selector and UI effects use it).
    override fun injectLauncherActivity(launcherActivity: LauncherActivity) {
        injectLauncherActivity2(launcherActivity)
    }

    override fun injectExternalDevConfigActivity(externalDevConfigActivity: ExternalDevConfigActivity) {
        // Forwards to the private injector, which sets only the base fields and the navigator.
        injectExternalDevConfigActivity2(externalDevConfigActivity)
    }

    /**
     * Context, storage and the module config registry are each read once and reused. registry is
     * both the activity's sdk and an input to the geo requirement and the activity selection
     * handler, and storage backs every vertical, geo state and toggle helper built below.
     */
    private fun injectLauncherActivity2(launcherActivity: LauncherActivity) {
        val context = appComponent.applicationHolder.context
        val storage = appComponent.storageProvider.get()
        val registry = appComponent.moduleConfigRegistryProvider.get()
        // The launcher also gets the base fields that the other screens receive, set here
        // alongside its own helpers.
        launcherActivity.eventHandler = appComponent.eventHandlerProvider.get()
        launcherActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        launcherActivity.router = appComponent.routerProvider.get()
        // The handler is given ProcessLifecycleOwner's lifecycleScope, which lasts as long as the
        // process. Any coroutine it starts there is therefore not cancelled when the launcher
        // activity is destroyed or recreated.
        launcherActivity.stateChangeHandler = StateChangeHandler(
            appComponent.intentUtilsProvider.get(), appComponent.stateChangeObservableProvider.get(), VerticalProvider(storage),
            ProcessLifecycleOwner.get().lifecycleScope, appComponent.appConfigurationManagerProvider.get(),
            appComponent.cacheApiProvider.get(), context.resources, appComponent.logoutUseCaseProvider.get(),
        )
        launcherActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        launcherActivity.sdk = registry
        // The geo requirement reads the same registry and storage instances that sdk and the geo
        // state store receive.
        launcherActivity.geoVerificationStatusProvider = GeoVerificationRequirement(registry, storage)
        // Play's in-app update manager is created from the holder's context, so each launcher
        // injection gets a new controller around a newly created manager.
        launcherActivity.googleInAppUpdateManager = AppUpdateController(AppUpdateManagerFactory.create(context))
        launcherActivity.shortcutManager = ContextHolder(context)
        launcherActivity.geoStateStorageManager = GeoStateStore(storage)
        launcherActivity.configProvider = appComponent.trackingStorageManagerProvider.get()
        // Like the state change handler, this handler runs on the process-wide lifecycle scope and
        // gets its own VerticalProvider over the same storage.
        launcherActivity.verticalSelectionHandler = OnBoardingVerticalSelectionHandler(
            appComponent.intentUtilsProvider.get(),
            appComponent.verticalSelectionObservableProvider.get(),
            VerticalProvider(storage), ProcessLifecycleOwner.get().lifecycleScope
        )
        // VerticalProvider is constructed four times in this method. The four instances are
        // distinct objects that all wrap the one storage object.
        launcherActivity.verticalProvider = VerticalProvider(storage)
        // The same logo recipe appears in the vertical selection, state selector, casino and
        // sports injectors: the environment, a new LogoConfigurationProvider and UrlUtils over the
        // context. A change to how logos are built has to be made in each of them.
        launcherActivity.logoProvider = LogoUrlBuilder(appComponent.environmentProvider.get(), LogoConfigurationProvider(), UrlUtils(context))
        // The toggle reads storage under a fixed key string, so changing that literal changes
        // which stored value the selection handler sees.
        launcherActivity.activitySelectionHandler = ActivitySelectionHandler(
            registry, IntentProvider(), VerticalProvider(storage), StoredToggle(storage, "pelvedex_bypass")
        )
        launcherActivity.maintenanceConfigProvider = appComponent.maintenanceConfigProvider.get()
        // Every inject method in this class that sets featureNavigator calls
        // createFeatureNavigator() once per activity it injects.
        launcherActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    /**
     * Only the base fields and the navigator are set. No storage-backed helpers are built for this
     * screen.
     */
    private fun injectExternalDevConfigActivity2(externalDevConfigActivity: ExternalDevConfigActivity) {
        externalDevConfigActivity.eventHandler = appComponent.eventHandlerProvider.get()
        externalDevConfigActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        externalDevConfigActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        externalDevConfigActivity.sdk = appComponent.moduleConfigRegistryProvider.get()
        externalDevConfigActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // the login screen and its navigator
    override fun injectLoginActivity(loginActivity: LoginActivity) {
        // The fingerprint crypto helper is constructed directly here rather than taken from
        // appComponent, so each login screen gets its own instance.
        loginActivity.encryptionManager = FingerprintCrypto()
        loginActivity.eventHandlerImpl = appComponent.eventHandlerProvider.get()
        // The help URL provider is bound to the environment object obtained from appComponent at
        // injection time.
        loginActivity.helpUrlProvider = EnvironmentHelpUrlProvider(appComponent.environmentProvider.get())
        loginActivity.dateUtils = appComponent.dateFormatHelperProvider.get()
        loginActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // the popups' one field, featureNavigator
    override fun injectCookieConsentPopup(cookieConsentPopupActivity: CookieConsentPopupActivity) {
        cookieConsentPopupActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    /**
     * Same single field as the cookie consent popup.
     */
    override fun injectManageCookiesPopup(manageCookiesPopupActivity: ManageCookiesPopupActivity) {
        manageCookiesPopupActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    override fun createSubcomponent(): ViewModelSubcomponent {
        // This builds a new ViewModelSubcomponent from the same inputs that
        // createViewModelComponent uses. The two methods never return a shared instance.
        return ViewModelSubcomponent(appComponent, module)
    }

    override fun createFragmentComponent(): FragmentSubcomponent {
        // Fragments receive appComponent, module and this activity component, so fragment
        // injection can reach whatever this component builds.
        return FragmentSubcomponent(appComponent, module, self)
    }

    // AccountSettingsActivity has no injected fields (its pages are fragments)
    override fun injectAccountSettingsActivity(
        accountSettingsActivity: com.velnedex.ballybet.features.settings.presentation.accountsettings.views.AccountSettingsActivity
    ) = Unit

    /**
     * Only the logo builder is injected. This screen gets no base fields and no navigator here.
     */
    override fun injectVerticalSelectionActivity(
        verticalSelectionActivity: com.velnedex.ballybet.features.onboarding.view.verticalselection.VerticalSelectionActivity
    ) {
        val context = appComponent.applicationHolder.context
        verticalSelectionActivity.logoProvider =
            LogoUrlBuilder(appComponent.environmentProvider.get(), LogoConfigurationProvider(), UrlUtils(context))
    }

    // geo verification and its navigator
    override fun injectGeoVerificationActivity(
        geoVerificationActivity: com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity
    ) {
        // The registry is read once and serves both as the activity's sdk and as the input of the
        // build configuration manager.
        val registry = appComponent.moduleConfigRegistryProvider.get()
        // A single BuildConfigurationManager is shared: the notification permission manager and
        // the activity's buildConfigurationManager field receive the same object.
        val buildConfiguration = config.provider.BuildConfigurationManager(registry)
        geoVerificationActivity.appConfigProvider = appComponent.appBuildConfigProvider.get()
        geoVerificationActivity.sdk = registry
        geoVerificationActivity.intentUtilsImpl = appComponent.intentUtilsProvider.get()
        geoVerificationActivity.geoStateStorageManagerImpl = GeoStateStore(appComponent.storageProvider.get())
        // The location request provider takes no inputs and is built fresh for each geo
        // verification activity.
        geoVerificationActivity.locationRequestProvider = location.LocationRequestProvider()
        // PermissionLauncher wraps the context from applicationHolder, not the activity being
        // injected.
        geoVerificationActivity.notificationPermissionManager =
            com.velnedex.ballybet.core.managers.permission.NotificationPermissionManager(
                buildConfiguration, app.permission.PermissionLauncher(appComponent.applicationHolder.context)
            )
        geoVerificationActivity.buildConfigurationManager = buildConfiguration
        geoVerificationActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // deep links (ActivityComponent.2.kt sets deepLinkHandler and sdk; the activity's
    // fields are notificationTracking and ballySDK)
    override fun injectDeepLinkActivity(deepLinkActivity: com.velnedex.ballybet.ui.common.deeplink.DeepLinkActivity) {
        // Only these two fields are set here. notificationTracking is a new tracker for each
        // deep-link activity, and the other field gets the module config registry that the other
        // screens receive as sdk.
        deepLinkActivity.notificationTracking = notification.NotificationTracker()
        deepLinkActivity.ballySDK = appComponent.moduleConfigRegistryProvider.get()
    }

    // the OTP setup page (BaseActivity's fields)
    override fun injectPelveDexWebViewActivity(
        pelveDexWebViewActivity: com.velnedex.ballybet.features.pelvedex.presentation.PelveDexWebViewActivity
    ) {
        // These are the same base fields that the dev config, session reminder and vertical
        // switcher injectors set, followed by the navigator.
        pelveDexWebViewActivity.eventHandler = appComponent.eventHandlerProvider.get()
        pelveDexWebViewActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        pelveDexWebViewActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        pelveDexWebViewActivity.sdk = appComponent.moduleConfigRegistryProvider.get()
        pelveDexWebViewActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // the dev config screen's base fields (and the navigator)
    override fun injectDevConfigActivity(devConfigActivity: com.velnedex.ballybet.features.devconfig.DevConfigActivity) {
        devConfigActivity.eventHandler = appComponent.eventHandlerProvider.get()
        devConfigActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        devConfigActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        devConfigActivity.sdk = appComponent.moduleConfigRegistryProvider.get()
        devConfigActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // the state selector's logo (and the navigator)
    override fun injectStateSelectorActivity(
        stateSelectorActivity: com.velnedex.ballybet.features.geolocation.presentation.view.StateSelectorActivity
    ) {
        // The context is read only to build UrlUtils for the logo builder.
        val context = appComponent.applicationHolder.context
        stateSelectorActivity.logoProvider = LogoUrlBuilder(appComponent.environmentProvider.get(), LogoConfigurationProvider(), UrlUtils(context))
        stateSelectorActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // the partner-app download screen (and the navigator)
    override fun injectDownloadPartnerAppActivity(
        downloadPartnerAppActivity: com.velnedex.ballybet.features.geolocation.presentation.view.DownloadPartnerAppActivity
    ) {
        downloadPartnerAppActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // the shell's fields the container builds (sdk and event handler as the other
    // activities get them); networkStatusFlowSource is the network callbacks MainApplication registers (0).
    override fun injectCasinoActivity(casinoActivity: com.velnedex.ballybet.ui.features.casino.view.CasinoActivity) {
        // Context and storage are read once. storage backs two separate GeoFencingStorage
        // instances below.
        val context = appComponent.applicationHolder.context
        val storage = appComponent.storageProvider.get()
        casinoActivity.eventHandler = appComponent.eventHandlerProvider.get()
        casinoActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        casinoActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        casinoActivity.sdk = appComponent.moduleConfigRegistryProvider.get()
        casinoActivity.pushListener = appComponent.pushNotificationManagerProvider.get()
        casinoActivity.logoUrlBuilder = LogoUrlBuilder(appComponent.environmentProvider.get(), LogoConfigurationProvider(), UrlUtils(context))
        casinoActivity.geoFencingStorageManager = app.coroutines.GeoFencingStorage(storage)
        // The verifier gets its own GeoFencingStorage, not the one assigned to
        // geoFencingStorageManager. Both wrap the same storage object but are distinct instances.
        casinoActivity.geoFencingVerifier = app.coroutines.GeoFencingVerifier(app.coroutines.GeoFencingStorage(storage))
        casinoActivity.sportsBadgeUseCase = sportsbadge.SportsBadgeUseCase(appComponent.appConfigurationManagerProvider.get())
        casinoActivity.bottomViewRemoteConfigManager = bottomview.BottomViewRemoteConfigManager()
        casinoActivity.lockManager = lock.LockManager()
        // the analytics tracker (38)
        casinoActivity.analyticsTracker = appComponent.analyticsTrackerProvider.get()
        // behaviorTrackerHandler comes from the same provider as analyticsTracker through a second
        // get() call. Whether the two fields hold one object depends on that provider's scope.
        casinoActivity.behaviorTrackerHandler = appComponent.analyticsTrackerProvider.get()
        casinoActivity.featureNavigator = appComponent.createFeatureNavigator()
        casinoActivity.networkStatusFlowSource = appComponent.connectionStatusSourceProvider.get()
        // createInAppReview builds a new coordinator on every call, so this one is never shared
        // with the sports activity.
        casinoActivity.ratingPopUpCoordinator = createInAppReview()
        // the link connector (560) and the route checks the casino's screens open behind
        casinoActivity.casinoNavigationConnector = appComponent.casinoNavigationConnectorProvider.get()
        // Route verification wraps the shared SDK provider's object, which comes from a different
        // provider than the moduleConfigRegistryProvider used for sdk.
        casinoActivity.routeVerification =
            com.velnedex.ballybet.casino.shared.presentation.navigation.routeverification.CasinoRouteVerificationHandler(appComponent.sharedSdkProvider.get())
        // the casino popups' way back (590)
        casinoActivity.casinoNavigatorConnector = appComponent.casinoNavigatorConnectorProvider.get()
    }

    // the in-app web page (BaseActivity's fields and the navigator): its client's url handlers, init scripts and cookie store, its micro-app values and
    // downloads, as ActivityComponent.2.kt builds them
    override fun injectWebViewActivity(webViewActivity: com.velnedex.ballybet.core.ui.webview.WebViewActivity) {
        // The shared inputs are gathered first, and each one is reused by several of the objects
        // built below.
        val context = appComponent.applicationHolder.context
        val environment = appComponent.environmentProvider.get()
        val configuration = appComponent.appConfigurationManagerProvider.get()
        val urlUtils = appComponent.urlUtilsProvider.get()
        val intentUtils = appComponent.intentUtilsProvider.get()
        // One ResourceProvider over context.resources feeds the micro-app script factory, the
        // default URL handler and the file download manager.
        val fileUtils = app.util.ResourceProvider(context.resources)
        val helpUrlProvider = EnvironmentHelpUrlProvider(environment)
        // featureMapper, a DeepLinkResolver over the help URL provider, is shared by all three URL
        // handlers.
        val featureMapper = routing.DeepLinkResolver(helpUrlProvider)
        // CookieManager.getInstance() returns the process-wide WebView cookie store. The same
        // object goes to the client provider, to the activity and to the file downloader.
        val cookieManager = android.webkit.CookieManager.getInstance()
        webViewActivity.eventHandler = appComponent.eventHandlerProvider.get()
        webViewActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        webViewActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        webViewActivity.sdk = appComponent.moduleConfigRegistryProvider.get()
        // The client provider takes the micro-app script factory, the URL handlers in the order
        // default, micro-app and self-exclusion, the cookie jar, the WebView cookie manager and
        // the help URL provider.
        webViewActivity.webViewClientProvider = app.webview.WebViewClientProvider(
            af.MicroAppJsFactory(
                fileUtils, appComponent.sharedStorageProvider.get(), configuration, urlUtils,
                app.mfe.RemoteMfeConfigRepository(configuration),
            ),
            tortelio.UrlHandlers(
                tortelio.DefaultUrlHandler(intentUtils, fileUtils, urlUtils, featureMapper, app.webview.MicroAppMapper(urlUtils)),
                tortelio.MicroAppUrlHandler(intentUtils, featureMapper, urlUtils),
                tortelio.SelfExclusionUrlHandler(intentUtils, featureMapper, urlUtils),
            ),
            appComponent.cookieJarProvider.get(), cookieManager, helpUrlProvider,
        )
        webViewActivity.headersProvider = appComponent.headersProvider.get()
        webViewActivity.cookieManager = cookieManager
        // The data mapper reads storage, the stored login, the constants and the configuration
        // manager, each fetched from appComponent when this line runs.
        webViewActivity.webViewDataMapper = com.velnedex.ballybet.core.ui.webview.WebViewDataMapperImpl(
            appComponent.storageProvider.get(), appComponent.storedLoginProvider.get(), appComponent.constantProvider.get(), configuration,
        )
        // Downloads use the same cookie manager and file utilities as the web view client, plus a
        // new PermissionLauncher and a DetailsProvider over storage and the stored login.
        webViewActivity.fileDownloadManagerImpl = com.velnedex.ballybet.features.filedownloader.FileDownloadManagerImpl(
            context, cookieManager, fileUtils, intentUtils, app.permission.PermissionLauncher(context),
            details.DetailsProvider(context, appComponent.storageProvider.get(), appComponent.storedLoginProvider.get()),
        )
        // urlUtils here comes from appComponent.urlUtilsProvider, while the logo builders in this
        // class each build their own UrlUtils over the context.
        webViewActivity.iurlUtils = urlUtils
        webViewActivity.googlePayHandler = appComponent.googlePayHandlerProvider.get()
        webViewActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // the session reminder popup's base fields (and the navigator)
    override fun injectSessionReminderPopup(
        sessionReminderPopupActivity: com.velnedex.ballybet.libraries.session_reminder.presentation.SessionReminderPopupActivity
    ) {
        // Base fields only, in the same order as the dev config screen, followed by the navigator.
        sessionReminderPopupActivity.eventHandler = appComponent.eventHandlerProvider.get()
        sessionReminderPopupActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        sessionReminderPopupActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        sessionReminderPopupActivity.sdk = appComponent.moduleConfigRegistryProvider.get()
        sessionReminderPopupActivity.featureNavigator = appComponent.createFeatureNavigator()
    }

    // the in-app review the verticals' rating popup asks for (BaseVerticalActivity.ratingPopUpCoordinator,
    // which CasinoActivity and SportsActivity get from here): a new coordinator on each call, over Play's
    // review manager for this app and the stored time of the last review
    fun createInAppReview(): rating.RatingPopUpCoordinator {
        // Storage is read once but wrapped in two separate StorageHolder objects: one inside
        // RatingPopUpDeps and one passed directly. The analytics tracker is wrapped as the
        // behavior tracker holder.
        val storage = appComponent.storageProvider.get()
        // ReviewManagerFactory.create builds a Play review manager from the holder's context on
        // every call, so each coordinator has its own manager.
        return rating.RatingPopUpCoordinator(
            rating.RatingPopUpDeps(tracking.storage.StorageHolder(storage), appComponent.moduleConfigRegistryProvider.get()),
            tracking.storage.StorageHolder(storage),
            com.google.android.play.core.review.ReviewManagerFactory.create(appComponent.applicationHolder.context),
            tracking.storage.BehaviorTrackerHolder(appComponent.analyticsTrackerProvider.get()),
        )
    }

    // the form's one field, featureNavigator
    override fun injectRegistrationActivity(
        registrationActivity: com.velnedex.ballybet.features.registration.presentation.view.RegistrationActivity
    ) {
        registrationActivity.featureNavigator = appComponent.createFeatureNavigator()
    }
    // onboarding's route mapper and navigator
    override fun injectOnBoardingActivity(onBoardingActivity: com.velnedex.ballybet.features.onboarding.view.OnBoardingActivity) {
        onBoardingActivity.featureNavigator = appComponent.createFeatureNavigator()
        // The route mapper is built the same way as the web view's featureMapper, from a
        // DeepLinkResolver over an EnvironmentHelpUrlProvider for the current environment.
        onBoardingActivity.featureMapper = routing.DeepLinkResolver(EnvironmentHelpUrlProvider(appComponent.environmentProvider.get()))
    }

    // the shell's fields as the casino vertical gets them, the vertical's setup state and its
    // tab channel, and the navigator (the vertical switch's too); the network callbacks as the casino's.
    override fun injectSportsActivity(sportsActivity: com.velnedex.ballybet.ui.features.sports.view.SportsActivity) {
        // Compared with injectCasinoActivity, this injector has no casinoNavigationConnector,
        // routeVerification or casinoNavigatorConnector, and it adds verticalInitStateProvider and
        // sportsNavigationConnector. Any change to the shell fields the two share must be made in
        // both injectors.
        val context = appComponent.applicationHolder.context
        val storage = appComponent.storageProvider.get()
        sportsActivity.eventHandler = appComponent.eventHandlerProvider.get()
        sportsActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        sportsActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        sportsActivity.sdk = appComponent.moduleConfigRegistryProvider.get()
        sportsActivity.pushListener = appComponent.pushNotificationManagerProvider.get()
        sportsActivity.logoUrlBuilder = LogoUrlBuilder(appComponent.environmentProvider.get(), LogoConfigurationProvider(), UrlUtils(context))
        sportsActivity.geoFencingStorageManager = app.coroutines.GeoFencingStorage(storage)
        sportsActivity.geoFencingVerifier = app.coroutines.GeoFencingVerifier(app.coroutines.GeoFencingStorage(storage))
        sportsActivity.sportsBadgeUseCase = sportsbadge.SportsBadgeUseCase(appComponent.appConfigurationManagerProvider.get())
        sportsActivity.bottomViewRemoteConfigManager = bottomview.BottomViewRemoteConfigManager()
        sportsActivity.lockManager = lock.LockManager()
        sportsActivity.analyticsTracker = appComponent.analyticsTrackerProvider.get()
        sportsActivity.behaviorTrackerHandler = appComponent.analyticsTrackerProvider.get()
        // Each vertical activity gets its own coordinator from createInAppReview.
        sportsActivity.ratingPopUpCoordinator = createInAppReview()
        sportsActivity.verticalInitStateProvider = appComponent.verticalStateProvider.get()
        sportsActivity.sportsNavigationConnector = appComponent.navigationConnectorProvider.get()
        sportsActivity.featureNavigator = appComponent.createFeatureNavigator()
        sportsActivity.networkStatusFlowSource = appComponent.connectionStatusSourceProvider.get()
    }

    /**
     * Sets the base fields, a vertical preference provider over storage and the navigator. The
     * preference provider is the same class the launcher receives as verticalProvider.
     */
    override fun injectVerticalSwitcherActivity(
        verticalSwitcherActivity: com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
    ) {
        verticalSwitcherActivity.eventHandler = appComponent.eventHandlerProvider.get()
        verticalSwitcherActivity.observeLoggedInStatusUserCase = appComponent.observeLoggedInStatusUseCaseProvider.get()
        verticalSwitcherActivity.onTimeOutProvider = appComponent.onTimeOutProvider.get()
        verticalSwitcherActivity.sdk = appComponent.moduleConfigRegistryProvider.get()
        verticalSwitcherActivity.verticalPreferenceProvider = vertical.VerticalProvider(appComponent.storageProvider.get())
        verticalSwitcherActivity.featureNavigator = appComponent.createFeatureNavigator()
    }
    // the web registration activity has no injected fields (its fragment has)
    override fun injectWebRegistrationActivity(webRegistrationActivity: com.velnedex.ballybet.ui.WebRegistrationActivity) = Unit
    // the rewards hub's cookies, rewards configuration and default page, its member and site
    // values, and the navigator
    override fun injectBallyIxvoNexActivity(
        ballyIxvoNexActivity: com.velnedex.ballybet.features.ballyrewardhub.webview.BallyIxvoNexActivity
    ) {
        // The rewards hub makes its own CookieManager.getInstance() call, which returns the same
        // process-wide WebView cookie store the web view activity uses. It also gets the shared
        // cookie jar, a rewards configuration manager over the app configuration, and a new route
        // provider.
        ballyIxvoNexActivity.webViewClientProvider = app.rewards.RewardWebDependencies(
            android.webkit.CookieManager.getInstance(), appComponent.cookieJarProvider.get(),
            config.provider.BallyRewardConfigurationManager(appComponent.appConfigurationManagerProvider.get()),
            app.rewards.RewardRouteProvider(),
        )
        // Micro-app values are read from storage and the stored login through a new
        // RewardConfigProvider for each injection.
        ballyIxvoNexActivity.microAppConfigProvider =
            app.rewards.RewardConfigProvider(appComponent.storageProvider.get(), appComponent.storedLoginProvider.get())
        ballyIxvoNexActivity.featureNavigator = appComponent.createFeatureNavigator()
    }
}
