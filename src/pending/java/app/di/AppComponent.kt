package app.di

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.work.impl.WorkManagerImpl
import app.account.AccountRepository
import app.analytics.AnalyticsModule
import app.tracking4.AnalyticsTracker
import app.appconfig.ApplicationConfig
import app.background.BackgroundWorker
import app.banners.BannerRepository
import app.banners.mapping.BannerMapper
import app.cache.CacheHolder
import app.casino.media.PlayerMediaSource
import app.async.SuspendRequests
import app.casino.sections.CasinoSectionsSource
import app.config.ConfigModule
import app.config.requirement.ConfigRequirement
import mapper.ConfigurationMapper
import app.consent.ConsentManager
import app.consent.ConsentRepository
import app.cookie.CookieHolder
import app.cookies.CookieManager2
import app.deeplink.DeepLinkListener
import app.deeplink.DeepLinkModule
import app.di.internal.Preconditions
import app.di.internal.Provider
import app.di.internal.SingleCheck
import app.di.modules.ApplicationHolder
import app.dispatch.DispatcherSource
import app.mapping.DataEncodingUtils
import app.encoding.EncodedDataStore
import app.favourites.FavouritesRepository
import app.feature.FeatureModule
import app.featureconfig.FeatureConfigRepository
import app.featureconfig.FeatureConfigStore
import app.featureconfig.RemoteFeatureConfigurationProvider
import app.fetch.LocalStringFetcher
import measurement.client.AppInstanceIdProvider
import app.games.GameTileMapper
import app.games.images.GameImageUrlMapper
import app.gamestate.GameStateStore
import geo.routing.GeoComplyRequirement
import geo.routing.GeoVerificationRequirement
import account.quickdeposit.AgeVerificationGuard
import account.quickdeposit.LoggedInGuard
import account.quickdeposit.MarketingSuppressionGuard
import app.images.ImageSizeConfig
import app.intent.IntentWrapper
import app.jobs.JobScheduler
import app.lifecycle.LifecycleSource
import app.lifecycle.holders.LifecycleHolder
import app.lifecycle.holders.LifecycleOwnerHolder
import app.links.LinkResolver
import app.lobby.LobbyRepository
import app.login.LoginStorage
import app.login.ObserveLoggedInStatusUseCase
import app.login.ObserveSessionDataUseCase2
import app.member.MemberCall
import app.messaging2.MessageSource
import app.mfe.actions.MfeActionHandler
import app.modules.ModuleConfigRegistry
import app.navigation.NavigationIntentFactory
import app.navigation.events.NavigationEventBus
import app.net.RequestInterceptor
import app.net.ResponseInterceptor
import app.network.NetworkStatusFlowSource
import app.promotions.PromotionNavigator
import app.push.PushHandler
import app.push.helper.PushHelper
import app.push.notifications.PushNotificationProvider
import app.registration.address.AddressDetailsUseCase
import app.registration.address.AddressFormatter
import registration.address.AddressSearchMapper
import app.registration.country.CountryListProvider
import app.registration.flow.RegistrationFlowCoordinator
import app.registration.limits.DepositLimitsMapper
import app.registration.promo.PromoCodeValidator
import app.registration.steps.AccountDetailsStep
import app.registration.steps.ContactDetailsStep
import app.registration.steps.PersonalDetailsStep
import app.registration.submit.RegistrationSubmitter
import app.registration.terms.TermsProvider
import app.registration.tracking.RegistrationTracker
import app.remote.loader.SuspendStringLoader
import app.requirements.RouteRequirementChecker
import app.sdk.SharedSdk
import app.serialization.JsonFormat
import app.session.SessionStorageImpl
import app.session.reminder.SessionReminderLifecycle
import app.storage.StorageModule
import app.tasks.TaskExecutor
import app.tracking.TrackingStarter
import app.tracking.config.TrackingConfigurationProvider
import app.tracking.storage.TrackingStorageManager
import app.scroll.ScrollUtils
import app.ui.StateHolder
import app.web.WebDataSource
import app.work.WorkHolder
import casino.recommendations.MemberUseCase
import com.appsflyer.AppsFlyerLib
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.search.data.cache.SearchCacheHandler
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.velnedex.ballybet.common.push.PushNotificationManager
import com.velnedex.ballybet.common.push.adobe.AdobePushHandler
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManagerEU
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderTimer
import com.velnedex.ballybet.libraries.session_reminder.data.SessionServerTimeHandlerImpl
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import com.velnedex.ballybet.routing.Router
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl
import com.google.common.collect.ImmutableSet
import content.url.ContentUrlBuilder
import environment.EnvironmentProvider
import events.EventFlowHub
import mfeservice.MfeService
import routing.QuickDepositRouteResolver
import tracking.appsflyer.AppsFlyerInitializer
import tracking.appsflyer.AppsFlyerLaunchListener

/**
 * Root dependency container: every field is either a shared module instance or a Provider, and
 * child builders receive this same instance so their bindings resolve against it.
 */
class AppComponent : ComponentBase() {
    /**
     * These lateinit providers are only assigned in initializeProviders; reading one before that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var mfeServiceProvider: Provider<MfeService>
    lateinit var configurationMapperProvider: Provider<ConfigurationMapper>
    lateinit var registrationSubmitterProvider: Provider<RegistrationSubmitter>
    lateinit var addressSearchMapperProvider: Provider<AddressSearchMapper>
    lateinit var addressDetailsUseCaseProvider: Provider<AddressDetailsUseCase>
    lateinit var addressFormatterProvider: Provider<AddressFormatter>
    lateinit var promoCodeValidatorProvider: Provider<PromoCodeValidator>
    lateinit var registrationTrackerProvider: Provider<RegistrationTracker>
    lateinit var depositLimitsMapperProvider: Provider<DepositLimitsMapper>
    lateinit var personalDetailsStepProvider: Provider<PersonalDetailsStep>
    lateinit var contactDetailsStepProvider: Provider<ContactDetailsStep>
    lateinit var accountDetailsStepProvider: Provider<AccountDetailsStep>
    lateinit var registrationFlowCoordinatorProvider: Provider<RegistrationFlowCoordinator>
    lateinit var countryListProvider: Provider<CountryListProvider>
    lateinit var termsProvider: Provider<TermsProvider>
    lateinit var searchCacheHandlerProvider: Provider<SearchCacheHandler>
    lateinit var suspendStringLoaderProvider: Provider<SuspendStringLoader>
    lateinit var messageSourceProvider: Provider<MessageSource>
    lateinit var sessionReminderTimerProvider: Provider<SessionReminderTimer>
    lateinit var mfeActionHandlerProvider: Provider<MfeActionHandler>
    lateinit var webDataSourceProvider: Provider<WebDataSource>
    lateinit var casinoSectionsSourceProvider: Provider<CasinoSectionsSource>
    lateinit var playerMediaSourceProvider: Provider<PlayerMediaSource>
    lateinit var suspendRequestsProvider: Provider<SuspendRequests>
    lateinit var applicationConfigProvider: Provider<ApplicationConfig>
    lateinit var localStringFetcherProvider: Provider<LocalStringFetcher>

    /**
     * Always the same object as this. It is what ComponentProvider and the child builders hold, so
     * every binding they resolve comes from this one component.
     */
    @JvmField val singletonComponent: AppComponent = this
    @JvmField val applicationHolder: ApplicationHolder
    @JvmField val cacheHolder: CacheHolder
    @JvmField val configModule: ConfigModule
    @JvmField val storageModule: StorageModule
    @JvmField val firebaseModule: AppInstanceIdProvider
    @JvmField val jsonModule: ScrollUtils
    @JvmField val cookieHolder: CookieHolder
    @JvmField val analyticsModule: AnalyticsModule
    @JvmField val deepLinkModule: DeepLinkModule
    @JvmField val featureModule: FeatureModule
    @JvmField val stateHolder: StateHolder
    @JvmField val workHolder: WorkHolder
    @JvmField val lifecycleHolder: LifecycleHolder
    @JvmField val lifecycleOwnerHolder: LifecycleOwnerHolder
    /**
     * Shared lifecycle owner; featureNavigator and newSessionReminderManagerEU both take it from
     * here.
     */
    @JvmField val lifecycleOwnerProvider: Provider<androidx.lifecycle.l_2>
    @JvmField val moduleConfigRegistryProvider: Provider<ModuleConfigRegistry>
    @JvmField val dispatcherSourceProvider: Provider<DispatcherSource>
    @JvmField val requestInterceptorProvider: Provider<RequestInterceptor>
    @JvmField val responseInterceptorProvider: Provider<ResponseInterceptor>
    @JvmField val consentRepositoryProvider: Provider<ConsentRepository>
    @JvmField val lifecycleProvider: Provider<androidx.lifecycle.q_2>
    @JvmField val jsonFormatProvider: Provider<JsonFormat>
    @JvmField val consentManagerProvider: Provider<ConsentManager>
    /**
     * Same type as dispatcherSourceProvider, so swapping the two at a call site still compiles;
     * keep each argument matched to the parameter it was meant for.
     */
    @JvmField val otherDispatcherSourceProvider: Provider<DispatcherSource>
    @JvmField val featureConfigRepositoryProvider: Provider<FeatureConfigRepository>
    @JvmField val environmentProvider: Provider<EnvironmentProvider>
    @JvmField val navigationIntentFactoryProvider: Provider<NavigationIntentFactory>
    @JvmField val appsFlyerLibProvider: Provider<AppsFlyerLib>
    @JvmField val urlUtilsProvider: Provider<UrlUtils>
    @JvmField val networkStatusProvider: Provider<NetworkStatusFlowSource>
    @JvmField val trackingStorageManagerProvider: Provider<TrackingStorageManager>
    @JvmField val loginStorageProvider: Provider<LoginStorage>
    @JvmField val appConfigurationManagerProvider: Provider<AppConfigurationManager>
    @JvmField val analyticsTrackerProvider: Provider<AnalyticsTracker>
    @JvmField val lifecycleSourceProvider: Provider<LifecycleSource>
    @JvmField val routeRuleOrchestratorProvider: Provider<RouteRuleOrchestrator>
    @JvmField val observeSessionDataUseCaseProvider: Provider<ObserveSessionDataUseCase2>
    @JvmField val featureConfigurationProvider: Provider<RemoteFeatureConfigurationProvider>
    @JvmField val cookieManagerProvider: Provider<CookieManager2>
    @JvmField val accountRepositoryProvider: Provider<AccountRepository>
    @JvmField val eventFlowHubProvider: Provider<EventFlowHub>
    @JvmField val observeLoggedInStatusUseCaseProvider: Provider<ObserveLoggedInStatusUseCase>
    @JvmField val featureConfigStoreProvider: Provider<FeatureConfigStore>
    @JvmField val imageSizeConfigProvider: Provider<ImageSizeConfig>
    @JvmField val gameStateStoreProvider: Provider<GameStateStore>
    @JvmField val navigationEventBusProvider: Provider<NavigationEventBus>
    @JvmField val routerProvider: Provider<Router>
    @JvmField val quickDepositRouteResolverProvider: Provider<QuickDepositRouteResolver>
    @JvmField val sessionStorageProvider: Provider<SessionStorageImpl>
    @JvmField val sharedSdkProvider: Provider<SharedSdk>
    @JvmField val deepLinkListenerProvider: Provider<DeepLinkListener>
    @JvmField val trackingConfigurationProvider: Provider<TrackingConfigurationProvider>
    @JvmField val adobePushHandlerProvider: Provider<AdobePushHandler>
    @JvmField val pushNotificationProvider: Provider<PushNotificationProvider>
    @JvmField val pushHandlerProvider: Provider<PushHandler>
    @JvmField val trackingStarterProvider: Provider<TrackingStarter>
    @JvmField val favouritesRepositoryProvider: Provider<FavouritesRepository>
    /**
     * Same type as jsonFormatProvider; contentUrlBuilder uses this one, and a swap would not be
     * caught by the compiler.
     */
    @JvmField val contentJsonFormatProvider: Provider<JsonFormat>
    @JvmField val memberCallProvider: Provider<MemberCall>
    @JvmField val sessionServerTimeHandlerProvider: Provider<SessionServerTimeHandlerImpl>
    @JvmField val sessionReminderLifecycleProvider: Provider<SessionReminderLifecycle>
    @JvmField val lobbyRepositoryProvider: Provider<LobbyRepository>
    /**
     * Also lateinit, and read by newGameTileMapper and contentUrlBuilder, which fail if they run
     * before this is assigned.
     */
    lateinit var encodedDataStoreProvider: Provider<EncodedDataStore>
    lateinit var memberUseCaseProvider: Provider<MemberUseCase>

    // Static accessors and factories for the component's bindings.
    companion object {
        // The ...ProviderOf accessors hand out the shared Provider itself, while the new...
        // factories below build a fresh object on every call.
        @JvmStatic
        fun appConfigurationManagerProviderOf(component: AppComponent): Provider<AppConfigurationManager> =
            component.appConfigurationManagerProvider

        @JvmStatic
        fun featureConfigRepositoryProviderOf(component: AppComponent): Provider<FeatureConfigRepository> =
            component.featureConfigRepositoryProvider

        @JvmStatic
        fun environmentProviderOf(component: AppComponent): Provider<EnvironmentProvider> =
            component.environmentProvider

        @JvmStatic
        fun accountRepositoryProviderOf(component: AppComponent): Provider<AccountRepository> =
            component.accountRepositoryProvider

        @JvmStatic
        fun navigationEventBusProviderOf(component: AppComponent): Provider<NavigationEventBus> =
            component.navigationEventBusProvider

        @JvmStatic
        fun moduleConfigRegistryProviderOf(component: AppComponent): Provider<ModuleConfigRegistry> =
            component.moduleConfigRegistryProvider

        @JvmStatic
        fun urlUtilsProviderOf(component: AppComponent): Provider<UrlUtils> =
            component.urlUtilsProvider

        // Each call builds a new PromotionNavigator, but its two dependencies come from this
        // component's providers.
        @JvmStatic
        fun newPromotionNavigator(component: AppComponent): PromotionNavigator =
            PromotionNavigator(component.moduleConfigRegistryProvider.get(), component.navigationIntentFactoryProvider.get())

        @JvmStatic
        fun newBackgroundWorker(component: AppComponent): BackgroundWorker =
            BackgroundWorker(component.dispatcherSourceProvider.get())

        // Both arguments are DispatcherSource; the first is dispatcherSourceProvider and the
        // second otherDispatcherSourceProvider, and reversing them still compiles.
        @JvmStatic
        fun newJobScheduler(component: AppComponent): JobScheduler =
            JobScheduler(component.dispatcherSourceProvider.get(), component.otherDispatcherSourceProvider.get())

        @JvmStatic
        fun newLinkResolver(component: AppComponent): LinkResolver =
            LinkResolver(
                component.environmentProvider.get(),
                component.featureConfigStoreProvider.get(),
                component.urlUtilsProvider.get()
            )

        // The ImageMapper and GameImageUrlMapper are created here per call; the other three
        // arguments come from component providers.
        @JvmStatic
        fun newGameTileMapper(component: AppComponent): GameTileMapper =
            GameTileMapper(
                component.imageMapper(),
                GameImageUrlMapper(component.sharedSdkProvider.get()),
                component.favouritesRepositoryProvider.get(),
                component.encodedDataStoreProvider.get(),
                component.gameStateStoreProvider.get()
            )

        // Nine positional arguments resolved in one go; each get() runs now, so a binding that
        // cannot be built here makes the whole construction fail.
        @JvmStatic
        fun newSessionReminderManagerEU(component: AppComponent): SessionReminderManagerEU =
            SessionReminderManagerEU(
                component.sessionServerTimeHandlerProvider.get(),
                component.lifecycleOwnerProvider.get(),
                component.loginStorageProvider.get(),
                component.workManager(),
                component.appConfigurationManagerProvider.get(),
                component.memberCallProvider.get(),
                component.sessionReminderLifecycleProvider.get(),
                component.observeLoggedInStatusUseCaseProvider.get(),
                component.sessionStorageProvider.get()
            )

        // BannerMapper has no dependencies and is created inline, one per repository.
        @JvmStatic
        fun newBannerRepository(component: AppComponent): BannerRepository =
            BannerRepository(
                component.featureConfigRepositoryProvider.get(),
                BannerMapper(),
                component.moduleConfigRegistryProvider.get()
            )
    }

    /**
     * The child builder gets singletonComponent so bindings created below it can reach the
     * providers held here.
     */
    override fun retainedComponentBuilder(): RetainedComponentBuilder = RetainedComponentBuilder(singletonComponent)

    /**
     * Every get() below runs during injection, so all of these bindings are built when the
     * application is injected.
     */
    override fun injectMainApplication(application: MainApplication) {
        application.applicationObserver = ApplicationObserver(networkStatusProvider.get(), lifecycleSourceProvider.get())
        application.routeRuleOrchestrator = routeRuleOrchestratorProvider.get()
        // Guava's ImmutableSet keeps insertion order and drops later elements equal to earlier
        // ones, so checkers iterate in the order written here; a null element makes of() throw
        // NullPointerException.
        application.routeRequirementCheckers = ImmutableSet.of<RouteRequirementChecker>(
            LoggedInGuard(loginStorageProvider.get()),
            GeoComplyRequirement(moduleConfigRegistryProvider.get(), dispatcherSourceProvider.get()),
            GeoVerificationRequirement(moduleConfigRegistryProvider.get(), dispatcherSourceProvider.get()),
            AgeVerificationGuard(loginStorageProvider.get(), moduleConfigRegistryProvider.get()),
            MarketingSuppressionGuard(observeSessionDataUseCaseProvider.get()),
            ConfigRequirement(featureConfigurationProvider.get())
        )
        moduleConfigRegistryProvider.get()
        // Also an insertion-ordered ImmutableSet, so AppsFlyerInitializer comes before
        // PushNotificationManager when iterated.
        application.initializers = ImmutableSet.of(
            AppsFlyerInitializer(
                deepLinkListenerProvider.get(),
                trackingConfigurationProvider.get(),
                appsFlyerLibProvider.get(),
                AppsFlyerLaunchListener()
            ),
            PushNotificationManager(
                adobePushHandlerProvider.get(),
                pushHandlerProvider.get(),
                pushNotificationProvider.get(),
                pushHelper()
            )
        )
        application.trackingStarter = trackingStarterProvider.get()
        application.trackingStorageManager = trackingStorageManagerProvider.get()
    }

    /**
     * Always empty; ImmutableSet.of() with no arguments returns Guava's shared empty set.
     */
    override fun getDisableFragmentGetContextFixSet(): Set<Boolean> = ImmutableSet.of()

    /**
     * As with retainedComponentBuilder, the service builder shares this component's singletons.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentBuilder(singletonComponent)

    /**
     * A new ContentUrlBuilder, DataEncodingUtils and ImageMapper per call. It needs
     * memberUseCaseProvider, which is lateinit, to be assigned first.
     */
    fun contentUrlBuilder(): ContentUrlBuilder = ContentUrlBuilder(
        sharedSdkProvider.get(),
        memberUseCaseProvider.get(),
        contentJsonFormatProvider.get(),
        DataEncodingUtils(),
        imageMapper()
    )

    /**
     * A new navigator and IntentWrapper are created on each call, while the other arguments come
     * from providers.
     */
    fun featureNavigator(): FeatureNavigatorImpl = FeatureNavigatorImpl(
        routerProvider.get(),
        environmentProvider.get(),
        cookieManagerProvider.get(),
        eventFlowHubProvider.get(),
        IntentWrapper(),
        analyticsTrackerProvider.get(),
        quickDepositRouteResolverProvider.get(),
        lifecycleOwnerProvider.get(),
        featureConfigurationProvider.get(),
        observeLoggedInStatusUseCaseProvider.get()
    )

    /**
     * A new TaskExecutor per call, built on the same dispatcherSourceProvider that
     * BackgroundWorker uses.
     */
    fun taskExecutor(): TaskExecutor = TaskExecutor(dispatcherSourceProvider.get())

    /**
     * Not cached: newGameTileMapper and contentUrlBuilder each get their own ImageMapper.
     */
    fun imageMapper(): ImageMapper = ImageMapper(sharedSdkProvider.get(), imageSizeConfigProvider.get())

    // Creates the providers for binding ids 303 to 356.
    fun initializeProviders() {
        // Assignments do not follow id order; what ties a field to its binding is the id passed
        // in, so keep each id with its field when moving lines.
        val component = singletonComponent
        // ComponentProvider is wrapped in SingleCheck.provider for most ids here.
        localisedStringsUseCaseProvider = SingleCheck.provider(ComponentProvider(component, 303))
        remoteConfigMapperProvider = SingleCheck.provider(ComponentProvider(component, 304))
        lookupPlayerProvider = SingleCheck.provider(ComponentProvider(component, 305))
        sharedConfigUseCaseProvider = SingleCheck.provider(ComponentProvider(component, 306))
        applicationConfigProvider = SingleCheck.provider(ComponentProvider(component, 307))
        verifyUsernameUseCaseProvider = SingleCheck.provider(ComponentProvider(component, 310))
        verifyEmailUseCaseProvider = SingleCheck.provider(ComponentProvider(component, 309))
        registrationFormMapperProvider = SingleCheck.provider(ComponentProvider(component, 311))
        registrationConfigUseCaseProvider = SingleCheck.provider(ComponentProvider(component, 308))
        cachedStringFetcherProvider = SingleCheck.provider(ComponentProvider(component, 313))
        registrationManagerProvider = SingleCheck.provider(ComponentProvider(component, 312))
        fieldValidatorProvider = SingleCheck.provider(ComponentProvider(component, 314))
        addressLookupUseCaseProvider = SingleCheck.provider(ComponentProvider(component, 316))
        remoteStringFetcherProvider = SingleCheck.provider(ComponentProvider(component, 317))
        localStringFetcherProvider = SingleCheck.provider(ComponentProvider(component, 318))
        mfeClientProvider = SingleCheck.provider(ComponentProvider(component, 320))
        mfeServiceProvider = SingleCheck.provider(ComponentProvider(component, 319))
        configurationMapperProvider = SingleCheck.provider(ComponentProvider(component, 322))
        registrationSubmitterProvider = SingleCheck.provider(ComponentProvider(component, 321))
        addressSearchMapperProvider = SingleCheck.provider(ComponentProvider(component, 315))
        addressDetailsUseCaseProvider = SingleCheck.provider(ComponentProvider(component, 324))
        addressFormatterProvider = SingleCheck.provider(ComponentProvider(component, 325))
        promoCodeValidatorProvider = SingleCheck.provider(ComponentProvider(component, 326))
        registrationTrackerProvider = SingleCheck.provider(ComponentProvider(component, 323))
        depositLimitsMapperProvider = SingleCheck.provider(ComponentProvider(component, 329))
        personalDetailsStepProvider = SingleCheck.provider(ComponentProvider(component, 328))
        contactDetailsStepProvider = SingleCheck.provider(ComponentProvider(component, 330))
        accountDetailsStepProvider = SingleCheck.provider(ComponentProvider(component, 331))
        registrationFlowCoordinatorProvider = SingleCheck.provider(ComponentProvider(component, 327))
        countryListProvider = SingleCheck.provider(ComponentProvider(component, 332))
        termsProvider = SingleCheck.provider(ComponentProvider(component, 333))
        // Ids 336, 337, 339, 340, 341, 347 and 348 go through ProviderFactory.create instead of
        // the SingleCheck wrapper.
        searchCacheHandlerProvider = ProviderFactory.create(component, 336)
        suspendStringLoaderProvider = SingleCheck.provider(ComponentProvider(component, 335))
        messageSourceProvider = SingleCheck.provider(ComponentProvider(component, 334))
        sessionReminderTimerProvider = ProviderFactory.create(component, 337)
        mfeActionHandlerProvider = SingleCheck.provider(ComponentProvider(component, 338))
        webDataSourceProvider = ProviderFactory.create(component, 339)
        casinoSectionsSourceProvider = SingleCheck.provider(ComponentProvider(component, 344))
        playerMediaSourceProvider = SingleCheck.provider(ComponentProvider(component, 345))
        suspendRequestsProvider = SingleCheck.provider(ComponentProvider(component, 343))
        promoOfferStoreProvider = SingleCheck.provider(ComponentProvider(component, 342))
        visibilityCheckerProvider = SingleCheck.provider(ComponentProvider(component, 346))
        vaultSecurityProvider = ProviderFactory.create(component, 341)
        vaultSectionProvider = ProviderFactory.create(component, 340)
        httpClientProvider = ProviderFactory.create(component, 348)
        webSocketClientFactoryProvider = ProviderFactory.create(component, 347)
        jackpotSourceProvider = SingleCheck.provider(ComponentProvider(component, 351))
        trackingDependenciesProvider = SingleCheck.provider(ComponentProvider(component, 350))
        trackingSettingsProvider = SingleCheck.provider(ComponentProvider(component, 349))
        suspendActionProvider = SingleCheck.provider(ComponentProvider(component, 352))
        casinoXmppActionSourceProvider = SingleCheck.provider(ComponentProvider(component, 353))
        stringStateSourceProvider = SingleCheck.provider(ComponentProvider(component, 354))
        contentLookupProvider = SingleCheck.provider(ComponentProvider(component, 355))
        // Id 356 is the only one left unwrapped, so each get() goes straight to ComponentProvider.
        directProvider = ComponentProvider(component, 356)
    }

    /**
     * A new PushHelper per call, so injectMainApplication's PushNotificationManager gets its own
     * instance.
     */
    fun pushHelper(): PushHelper = PushHelper(moduleConfigRegistryProvider.get())

    /**
     * Builds a new WebView on every call just to read its settings, so the returned WebSettings
     * belong to that WebView and are not shared between calls. Android requires a WebView to be
     * created on a thread with a Looper, normally the main thread.
     */
    fun webSettings(): WebSettings {
        val context = contextProvider.get()
        val settings = WebView(context).settings
        Preconditions.checkNotNull(settings)
        return settings
    }

    fun workManager(): WorkManagerImpl {
        // Uses the Application from applicationHolder, not a shorter-lived context.
        val context = applicationHolder.application
        Preconditions.checkNotNull(context)
        // Returns the process-wide WorkManager, so repeated calls give the same instance. Getting
        // it before WorkManager is initialized throws IllegalStateException.
        val workManager = WorkManagerImpl.getInstance(context)
        Preconditions.checkNotNull(workManager)
        return workManager
    }

    /**
     * Carries only the component and an id; the id is what tells one binding from another, and
     * every instance made in initializeProviders shares singletonComponent.
     */
    class ComponentProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val id: Int
    ) : Provider<T>
}
