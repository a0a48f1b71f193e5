package app.di

import account.AccountRepository
import app.repository.SessionReminderApi
import account.verification.ResettableAction
import adapter.AdapterModule
import analytics.AnalyticsModule
import android.content.Context
import androidx.lifecycle.l_2
import androidx.lifecycle.q_2
import application.ApplicationHolder
import analytics.tracking.AppsFlyerIdSource
import audio.AudioFilesAndSettingsSource
import auth.FirebaseAppHolder
import auth.FirebaseAuthHolder
import lorrono.AdvancedLorroNoHandler
import casino.CasinoEventsCallback
import casino.LogoutUseCase
import casinourl.CasinoUrlApi
import cdn.CdnRepository
import network.client.NetworkClient
import com.appsflyer.AppsFlyerLib
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseCdnUrlRepository
import com.velnedex.ballybet.features.network.retrofit.interceptor.CachingInterceptor
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import config.ConfigModule
import configsource.ConfigSourceL
import connection.ConnectionStatusSource
import connectivity.NetworkStatusFlowSource
import cookie.CookieHolder
import app.cookies.CookieJarImpl
import app.util.DateFormatHelper
import db.DatabaseModule
import deeplink.DeepLinkModule
import dependencies.Dependency
import device.DeeplinkPathProvider
import device.DeviceDetails
import deviceinfo.DeviceInfo
import domain.BonusListUpdateEditor
import domain.FeatureFlag
import app.config4.FeatureToggle
import domain.LogoutActionsHelper
import domain.VerifyRouteUseCase
import environment.EnvironmentProvider
import events.EventFlowHub
import extension.ExtensionModule
import feature.FeatureModule
import firebase.FirebaseModule
import games.GameUrlApi
import generic.GenericModule
import errors.GeoSecurityApi
import app.attribution.HeadersProvider
import app.attribution.NetworkUniqueTrackerProvider
import http.HttpRequestService
import io.IoModule
import json.JsonModule
import json.StateHolder
import keyvalue.KeyValueStorage
import lifecycle.LifecycleHolder
import lifecycle.LifecycleOwnerHolder
import login.ObserveLoggedInStatusUseCase
import app.config4.LoginConfigurationProvider
import app.config4.LogoConfigurationProvider
import logout.LogoutHelperSource
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.ui.features.featurenavigator.ExternalScreenNavigationProxy
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import production.ProductionModule
import reference.ReferenceModule
import remoteconfig.FirebaseCdnUrlProvider
import remoteconfig.RemoteConfigHolder
import config.provider.ConfigRepository
import retrofit.CacheHolder
import retrofit.PartialModule
import app.network.RetrofitProvider
import reward.RewardModule
import routes.RouteVerifier
import app.services.ServiceIdProvider
import session.CasinoStorage
import session.CookieManager2
import session.LoginStorage
import session.ObserveSessionDataUseCase2
import app.session3.SessionSource
import settings.SettingsModule
import shared.SharedStorageProvider
import shared.VerticalProvider
import app.state2.ObservableStateSource
import status.LoggedInStatusObserver
import storage.StorageModule
import switches.FeatureSwitch
import task.TaskModule
import toggle.FeatureToggleProvider
import app.tracking4.AnalyticsTracker
import tracking.TrackingDataProvider
import tracking.TrackingParamsSource
import trackingstorage.TrackingStorageManager
import work.WorkHolder

/**
 * Dependency graph component. Every binding is served by a [ComponentProvider] keyed by its binding id.
 */
class AppComponent(
    genericModule: GenericModule,
    configModule: ConfigModule,
    applicationHolder: ApplicationHolder,
    referenceModule: ReferenceModule,
    partialModule: PartialModule,
    productionModule: ProductionModule,
    jsonModule: JsonModule,
    lifecycleOwnerHolder: LifecycleOwnerHolder,
    deepLinkModule: DeepLinkModule,
    firebaseModule: FirebaseModule,
    ioModule: IoModule,
    taskModule: TaskModule,
    featureModule: FeatureModule,
    stateHolder: StateHolder,
    lifecycleHolder: LifecycleHolder,
    extensionModule: ExtensionModule,
    databaseModule: DatabaseModule,
    cacheHolder: CacheHolder,
    adapterModule: AdapterModule,
    storageModule: StorageModule,
    analyticsModule: AnalyticsModule,
    settingsModule: SettingsModule,
    cookieHolder: CookieHolder,
    rewardModule: RewardModule,
    workHolder: WorkHolder,
) : BaseComponent() {
    /**
     * Starts as null, and the constructor leaves it null, so every reader has to handle the unset
     * case.
     */
    var dependencyProvider: Pj.d_2<Dependency>? = null
    /**
     * Starts as null. It is read once, near the end of init, when its value at that moment is
     * wrapped into pendingScopedProvider. A value assigned after that point is not picked up by
     * that wrapper.
     */
    var pendingProvider: ComponentProvider<*>? = null
    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so this is
     * already set to the instance when init reads it through `component`. If this declaration
     * moved below the init block, `component` would be null there.
     */
    val self: AppComponent = this
    val applicationHolder: ApplicationHolder
    val cacheHolder: CacheHolder
    val configModule: ConfigModule
    val storageModule: StorageModule
    val firebaseModule: FirebaseModule
    val jsonModule: JsonModule
    val cookieHolder: CookieHolder
    val analyticsModule: AnalyticsModule
    val deepLinkModule: DeepLinkModule
    val featureModule: FeatureModule
    val stateHolder: StateHolder
    val workHolder: WorkHolder
    val lifecycleHolder: LifecycleHolder
    val lifecycleOwnerHolder: LifecycleOwnerHolder
    /**
     * Each field is identified by its binding id and its type argument, and those decide what it
     * serves. Renaming a field changes nothing at runtime, but changing its id changes which
     * binding it serves.
     */
    val logoutAccountProvider: Pj.d_2<l_2>
    val serviceProvider: Pj.d_2<ModuleConfigRegistry>
    /**
     * This field and navigationHandlerProvider share the type argument KeyValueStorage but use
     * different ids (9 and 21). They are separate bindings, so swapping the ids hands each
     * consumer the other's storage.
     */
    val promotionProvider: Pj.d_2<KeyValueStorage>
    val bonusProvider: Pj.d_2<FirebaseAuthHolder>
    val sessionTrackerProvider: Pj.d_2<FirebaseAppHolder>
    val kycVerificationIntentProvider: Pj.d_2<RemoteConfigHolder>
    val accountRepositoryProvider: Pj.d_2<q_2>
    val ageConfirmedRepositoryProvider: Pj.d_2<ObservableStateSource>
    val saveTokenStorageProvider: Pj.d_2<xj.h_2>
    val logoutViewModelProvider: Pj.d_2<FirebaseCdnUrlRepository>
    val analyticsSenderProvider: Pj.d_2<FirebaseCdnUrlProvider>
    val navigationHandlerProvider: Pj.d_2<KeyValueStorage>
    val authCheckoutProvider: Pj.d_2<VerticalProvider>
    val contextProvider: Pj.d_2<Context>
    val cdnRepositoryProvider: Pj.d_2<CdnRepository>
    val featureToggleProvider: Pj.d_2<FeatureToggle>
    val environmentProvider: Pj.d_2<EnvironmentProvider>
    val lorroNoHandlerProvider: Pj.d_2<AdvancedLorroNoHandler>
    val fingerprintProvider: Pj.d_2<DateFormatHelper>
    val casinoLauncherProvider: Pj.d_2<CachingInterceptor>
    val httpLoggingInterceptorProvider: Pj.d_2<HttpLoggingInterceptor>
    val sharedStorageProvider: Pj.d_2<SharedStorageProvider>
    val appsFlyerLibProvider: Pj.d_2<AppsFlyerLib>
    val appsFlyerIdSourceProvider: Pj.d_2<AppsFlyerIdSource>
    val networkUniqueTrackerProvider: Pj.d_2<NetworkUniqueTrackerProvider>
    val cookieJarProvider: Pj.d_2<CookieJarImpl>
    val okHttpClientProvider: Pj.d_2<OkHttpClient>
    val retrofitProvider: Pj.d_2<RetrofitProvider>
    val httpRequestServiceProvider: Pj.d_2<HttpRequestService>
    val deeplinkPathProvider: Pj.d_2<DeeplinkPathProvider>
    val deviceDetailsProvider: Pj.d_2<DeviceDetails>
    val headersProvider: Pj.d_2<HeadersProvider>
    val urlUtilsProvider: Pj.d_2<UrlUtils>
    val networkStatusFlowSourceProvider: Pj.d_2<NetworkStatusFlowSource>
    val networkClientProvider: Pj.d_2<NetworkClient>
    val connectionStatusSourceProvider: Pj.d_2<ConnectionStatusSource>
    val trackingStorageManagerProvider: Pj.d_2<TrackingStorageManager>
    val storedLoginProvider: Pj.d_2<LoginStorage>
    val configSourceProvider: Pj.d_2<ConfigSourceL>
    val configRepositoryProvider: Pj.d_2<ConfigRepository>
    val appConfigurationManagerProvider: Pj.d_2<AppConfigurationManager>
    val trackingDataProvider: Pj.d_2<TrackingDataProvider>
    val trackingParamsSourceProvider: Pj.d_2<TrackingParamsSource>
    val firebaseAnalyticsProvider: Pj.d_2<FirebaseAnalytics>
    val analyticsTrackerProvider: Pj.d_2<AnalyticsTracker>
    val surveyInitializerProvider: Pj.d_2<LogoutHelperSource>
    val routeRuleOrchestratorProvider: Pj.d_2<RouteRuleOrchestrator>
    val accountProvider: Pj.d_2<AccountRepository>
    val override2Provider: Pj.d_2<FeatureToggleProvider>
    val loginStorageProvider: Pj.d_2<SessionReminderApi>
    val customerDataStorageProvider: Pj.d_2<CasinoEventsCallback>
    val isBioAuthAvailableProvider1: Pj.d_2<ObserveSessionDataUseCase2>
    val bonusListUpdateEditorProvider: Pj.d_2<BonusListUpdateEditor>
    val externalScreenNavigationProxyProvider: Pj.d_2<ExternalScreenNavigationProxy>
    val observeLoggedInStatusUseCaseProvider: Pj.d_2<ObserveLoggedInStatusUseCase>
    val featureNavigatorProvider: Pj.d_2<FeatureNavigator>
    val cookieManagerProvider: Pj.d_2<CookieManager2>
    val loginConfigurationProvider: Pj.d_2<LoginConfigurationProvider>
    val resettableActionProvider: Pj.d_2<ResettableAction>
    val logoutActionsHelperProvider: Pj.d_2<LogoutActionsHelper>
    val logoutUseCaseProvider: Pj.d_2<LogoutUseCase>
    val eventFlowHubProvider: Pj.d_2<EventFlowHub>
    val loggedInStatusObserverProvider: Pj.d_2<LoggedInStatusObserver>
    val sessionSourceProvider: Pj.d_2<SessionSource>
    val casinoStorageProvider: Pj.d_2<CasinoStorage>
    val geoSecurityApiProvider: Pj.d_2<GeoSecurityApi>
    val deviceInfoProvider: Pj.d_2<DeviceInfo>
    val casinoUrlApiProvider: Pj.d_2<CasinoUrlApi>
    val logoConfigurationProvider: Pj.d_2<LogoConfigurationProvider>
    val gameUrlApiProvider: Pj.d_2<GameUrlApi>
    val verifyRouteUseCaseProvider: Pj.d_2<VerifyRouteUseCase>
    val serviceIdProvider: Pj.d_2<ServiceIdProvider>
    val routeVerifierProvider: Pj.d_2<RouteVerifier>
    val featureSwitchProvider: Pj.d_2<FeatureSwitch>
    val audioFilesAndSettingsSourceProvider: Pj.d_2<AudioFilesAndSettingsSource>
    val featureFlagProvider: Pj.d_2<FeatureFlag>

    /**
     * The module and holder fields are assigned before any provider is built. A provider that
     * reads them back through the component therefore finds them set rather than null. Keep the
     * assignments at the top.
     */
    init {
        this.applicationHolder = applicationHolder
        this.cacheHolder = cacheHolder
        this.configModule = configModule
        this.storageModule = storageModule
        this.firebaseModule = firebaseModule
        this.jsonModule = jsonModule
        this.cookieHolder = cookieHolder
        this.analyticsModule = analyticsModule
        this.deepLinkModule = deepLinkModule
        this.featureModule = featureModule
        this.stateHolder = stateHolder
        this.workHolder = workHolder
        this.lifecycleHolder = lifecycleHolder
        this.lifecycleOwnerHolder = lifecycleOwnerHolder
        // Ids are not assigned in numeric order. For example, 15 and 16 are created before 12, and
        // 0 comes well after 35. The id is what each ComponentProvider is keyed on, so keep every
        // id tied to its own field when reordering lines. Every id in this block is used by
        // exactly one field, except 174.
        this.logoutAccountProvider = Providers.create(this, 1)
        this.serviceProvider = Providers.create(this, 6)
        this.promotionProvider = Providers.create(this, 9)
        this.bonusProvider = Providers.create(this, 13)
        this.sessionTrackerProvider = Providers.create(this, 14)
        // Bindings are built in one of two forms, Providers.create(this, id) or
        // Pj.a_2.a(ComponentProvider(this, id)). Each binding keeps its own form, and moving one
        // to the other form changes how it is served.
        this.kycVerificationIntentProvider = Pj.a_2.a(ComponentProvider(this, 15))
        this.accountRepositoryProvider = Providers.create(this, 16)
        this.ageConfirmedRepositoryProvider = Providers.create(this, 12)
        this.saveTokenStorageProvider = Providers.create(this, 17)
        this.logoutViewModelProvider = Providers.create(this, 11)
        this.analyticsSenderProvider = Pj.a_2.a(ComponentProvider(this, 10))
        this.navigationHandlerProvider = Providers.create(this, 21)
        this.authCheckoutProvider = Pj.a_2.a(ComponentProvider(this, 20))
        this.contextProvider = Providers.create(this, 22)
        this.cdnRepositoryProvider = Providers.create(this, 19)
        this.featureToggleProvider = Providers.create(this, 18)
        this.environmentProvider = Pj.a_2.a(ComponentProvider(this, 8))
        this.lorroNoHandlerProvider = Pj.a_2.a(ComponentProvider(this, 7))
        this.fingerprintProvider = Providers.create(this, 24)
        this.casinoLauncherProvider = Providers.create(this, 23)
        this.httpLoggingInterceptorProvider = Providers.create(this, 25)
        this.sharedStorageProvider = Pj.a_2.a(ComponentProvider(this, 27))
        this.appsFlyerLibProvider = Providers.create(this, 30)
        this.appsFlyerIdSourceProvider = Pj.a_2.a(ComponentProvider(this, 29))
        this.networkUniqueTrackerProvider = Pj.a_2.a(ComponentProvider(this, 28))
        this.cookieJarProvider = Providers.create(this, 26)
        this.okHttpClientProvider = Providers.create(this, 5)
        this.retrofitProvider = Providers.create(this, 4)
        this.httpRequestServiceProvider = Providers.create(this, 3)
        this.deeplinkPathProvider = Pj.a_2.a(ComponentProvider(this, 32))
        this.deviceDetailsProvider = Pj.a_2.a(ComponentProvider(this, 33))
        this.headersProvider = Pj.a_2.a(ComponentProvider(this, 31))
        this.urlUtilsProvider = Providers.create(this, 34)
        this.networkStatusFlowSourceProvider = Pj.a_2.a(ComponentProvider(this, 35))
        this.networkClientProvider = Providers.create(this, 2)
        this.connectionStatusSourceProvider = Pj.a_2.a(ComponentProvider(this, 0))
        this.trackingStorageManagerProvider = Pj.a_2.a(ComponentProvider(this, 37))
        this.storedLoginProvider = Pj.a_2.a(ComponentProvider(this, 41))
        this.configSourceProvider = Pj.a_2.a(ComponentProvider(this, 43))
        this.configRepositoryProvider = Pj.a_2.a(ComponentProvider(this, 44))
        this.appConfigurationManagerProvider = Providers.create(this, 42)
        this.trackingDataProvider = Pj.a_2.a(ComponentProvider(this, 40))
        this.trackingParamsSourceProvider = Pj.a_2.a(ComponentProvider(this, 39))
        this.firebaseAnalyticsProvider = Providers.create(this, 45)
        this.analyticsTrackerProvider = Pj.a_2.a(ComponentProvider(this, 38))
        this.surveyInitializerProvider = Pj.a_2.a(ComponentProvider(this, 36))
        this.routeRuleOrchestratorProvider = Providers.create(this, 46)
        this.accountProvider = Pj.a_2.a(ComponentProvider(this, 49))
        this.override2Provider = Pj.a_2.a(ComponentProvider(this, 51))
        this.loginStorageProvider = Pj.a_2.a(ComponentProvider(this, 50))
        this.customerDataStorageProvider = Pj.a_2.a(ComponentProvider(this, 48))
        this.isBioAuthAvailableProvider1 = Pj.a_2.a(ComponentProvider(this, 47))
        this.bonusListUpdateEditorProvider = Providers.create(this, 52)
        this.externalScreenNavigationProxyProvider = Providers.create(this, 55)
        this.observeLoggedInStatusUseCaseProvider = Pj.a_2.a(ComponentProvider(this, 59))
        this.featureNavigatorProvider = Providers.create(this, 60)
        this.cookieManagerProvider = Pj.a_2.a(ComponentProvider(this, 62))
        this.loginConfigurationProvider = Pj.a_2.a(ComponentProvider(this, 66))
        this.resettableActionProvider = Providers.create(this, 67)
        this.logoutActionsHelperProvider = Providers.create(this, 68)
        this.logoutUseCaseProvider = Pj.a_2.a(ComponentProvider(this, 65))
        this.eventFlowHubProvider = Pj.a_2.a(ComponentProvider(this, 64))
        this.loggedInStatusObserverProvider = Pj.a_2.a(ComponentProvider(this, 63))
        this.sessionSourceProvider = Providers.create(this, 69)
        this.casinoStorageProvider = Pj.a_2.a(ComponentProvider(this, 70))
        this.geoSecurityApiProvider = Pj.a_2.a(ComponentProvider(this, 61))
        this.deviceInfoProvider = Pj.a_2.a(ComponentProvider(this, 71))
        this.casinoUrlApiProvider = Pj.a_2.a(ComponentProvider(this, 72))
        this.logoConfigurationProvider = Pj.a_2.a(ComponentProvider(this, 73))
        this.gameUrlApiProvider = Pj.a_2.a(ComponentProvider(this, 74))
        this.verifyRouteUseCaseProvider = Pj.a_2.a(ComponentProvider(this, 76))
        this.serviceIdProvider = Pj.a_2.a(ComponentProvider(this, 75))
        this.routeVerifierProvider = Pj.a_2.a(ComponentProvider(this, 77))
        this.featureSwitchProvider = Pj.a_2.a(ComponentProvider(this, 78))
        this.audioFilesAndSettingsSourceProvider = Pj.a_2.a(ComponentProvider(this, 79))
        this.featureFlagProvider = Pj.a_2.a(ComponentProvider(this, 81))
        binding80Provider = Pj.a_2.a(ComponentProvider(this, 80))
        binding82Provider = Pj.a_2.a(ComponentProvider(this, 82))
        binding84Provider = Pj.a_2.a(ComponentProvider(this, 84))
        binding83Provider = Pj.a_2.a(ComponentProvider(this, 83))
        binding87Provider = Pj.a_2.a(ComponentProvider(this, 87))
        binding86Provider = Pj.a_2.a(ComponentProvider(this, 86))
        binding88Provider = Pj.a_2.a(ComponentProvider(this, 88))
        binding85Provider = Pj.a_2.a(ComponentProvider(this, 85))
        binding92Provider = Pj.a_2.a(ComponentProvider(this, 92))
        binding91Provider = Pj.a_2.a(ComponentProvider(this, 91))
        binding90Provider = Pj.a_2.a(ComponentProvider(this, 90))
        binding89Provider = Pj.a_2.a(ComponentProvider(this, 89))
        binding93Provider = Pj.a_2.a(ComponentProvider(this, 93))
        binding98Provider = Pj.a_2.a(ComponentProvider(this, 98))
        binding97Provider = Pj.a_2.a(ComponentProvider(this, 97))
        binding99Provider = Pj.a_2.a(ComponentProvider(this, 99))
        binding96Provider = Pj.a_2.a(ComponentProvider(this, 96))
        binding95Provider = Pj.a_2.a(ComponentProvider(this, 95))
        binding94Provider = Pj.a_2.a(ComponentProvider(this, 94))
        binding100Provider = Pj.a_2.a(ComponentProvider(this, 100))
        binding101Provider = Pj.a_2.a(ComponentProvider(this, 101))
        binding102Provider = Pj.a_2.a(ComponentProvider(this, 102))
        binding105Provider = Pj.a_2.a(ComponentProvider(this, 105))
        binding104Provider = Pj.a_2.a(ComponentProvider(this, 104))
        binding103Provider = Pj.a_2.a(ComponentProvider(this, 103))
        binding107Provider = Pj.a_2.a(ComponentProvider(this, 107))
        binding108Provider = Pj.a_2.a(ComponentProvider(this, 108))
        binding106Provider = Pj.a_2.a(ComponentProvider(this, 106))
        binding109Provider = Pj.a_2.a(ComponentProvider(this, 109))
        binding110Provider = Pj.a_2.a(ComponentProvider(this, 110))
        binding111Provider = Pj.a_2.a(ComponentProvider(this, 111))
        binding58Provider = Pj.a_2.a(ComponentProvider(this, 58))
        binding57Provider = Pj.a_2.a(ComponentProvider(this, 57))
        binding56Provider = Pj.a_2.a(ComponentProvider(this, 56))
        binding112Provider = Pj.a_2.a(ComponentProvider(this, 112))
        binding54Provider = Pj.a_2.a(ComponentProvider(this, 54))
        binding53Provider = Pj.a_2.a(ComponentProvider(this, 53))
        binding113Provider = Pj.a_2.a(ComponentProvider(this, 113))
        binding115Provider = Pj.a_2.a(ComponentProvider(this, 115))
        binding116Provider = Pj.a_2.a(ComponentProvider(this, 116))
        binding118Provider = Pj.a_2.a(ComponentProvider(this, 118))
        binding117Provider = Pj.a_2.a(ComponentProvider(this, 117))
        binding120Provider = Pj.a_2.a(ComponentProvider(this, 120))
        binding119Provider = Pj.a_2.a(ComponentProvider(this, 119))
        binding114Provider = Pj.a_2.a(ComponentProvider(this, 114))
        binding122Provider = Pj.a_2.a(ComponentProvider(this, 122))
        binding123Provider = Pj.a_2.a(ComponentProvider(this, 123))
        binding125Provider = Pj.a_2.a(ComponentProvider(this, 125))
        binding126Provider = Pj.a_2.a(ComponentProvider(this, 126))
        binding124Provider = Pj.a_2.a(ComponentProvider(this, 124))
        binding121Provider = Pj.a_2.a(ComponentProvider(this, 121))
        binding127Provider = Pj.a_2.a(ComponentProvider(this, 127))
        binding128Provider = Pj.a_2.a(ComponentProvider(this, 128))
        binding129Provider = Providers.create(this, 129)
        binding131Provider = Pj.a_2.a(ComponentProvider(this, 131))
        binding130Provider = Providers.create(this, 130)
        binding132Provider = Providers.create(this, 132)
        binding133Provider = Providers.create(this, 133)
        binding134Provider = Providers.create(this, 134)
        binding135Provider = Providers.create(this, 135)
        binding136Provider = Pj.a_2.a(ComponentProvider(this, 136))
        binding137Provider = Pj.a_2.a(ComponentProvider(this, 137))
        binding139Provider = Providers.create(this, 139)
        binding138Provider = Pj.a_2.a(ComponentProvider(this, 138))
        binding141Provider = Pj.a_2.a(ComponentProvider(this, 141))
        binding142Provider = Providers.create(this, 142)
        binding140Provider = Providers.create(this, 140)
        binding143Provider = Providers.create(this, 143)
        binding144Provider = Pj.a_2.a(ComponentProvider(this, 144))
        binding145Provider = Pj.a_2.a(ComponentProvider(this, 145))
        binding146Provider = Pj.a_2.a(ComponentProvider(this, 146))
        binding147Provider = Pj.a_2.a(ComponentProvider(this, 147))
        binding148Provider = Providers.create(this, 148)
        binding149Provider = Providers.create(this, 149)
        binding150Provider = Pj.a_2.a(ComponentProvider(this, 150))
        binding151Provider = Providers.create(this, 151)
        binding152Provider = Pj.a_2.a(ComponentProvider(this, 152))
        binding154Provider = Providers.create(this, 154)
        binding153Provider = Pj.a_2.a(ComponentProvider(this, 153))
        binding155Provider = Pj.a_2.a(ComponentProvider(this, 155))
        binding156Provider = Providers.create(this, 156)
        binding159Provider = Pj.a_2.a(ComponentProvider(this, 159))
        binding160Provider = Pj.a_2.a(ComponentProvider(this, 160))
        binding161Provider = Pj.a_2.a(ComponentProvider(this, 161))
        binding158Provider = Pj.a_2.a(ComponentProvider(this, 158))
        binding157Provider = Pj.a_2.a(ComponentProvider(this, 157))
        binding162Provider = Pj.a_2.a(ComponentProvider(this, 162))
        binding163Provider = Providers.create(this, 163)
        binding164Provider = Providers.create(this, 164)
        binding165Provider = Pj.a_2.a(ComponentProvider(this, 165))
        binding166Provider = Providers.create(this, 166)
        binding167Provider = Providers.create(this, 167)
        binding168Provider = Providers.create(this, 168)
        binding169Provider = Pj.a_2.a(ComponentProvider(this, 169))
        binding170Provider = Pj.a_2.a(ComponentProvider(this, 170))
        binding171Provider = Pj.a_2.a(ComponentProvider(this, 171))
        // Binding 174 is shared: the same raw provider is wrapped three times.
        binding174 = ComponentProvider(this, 174)
        binding174Provider = Pj.a_2.a(binding174)
        binding173Provider = Pj.a_2.a(ComponentProvider(this, 173))
        binding180Provider = Providers.create(this, 180)
        binding179Provider = Providers.create(this, 179)
        binding178Provider = Providers.create(this, 178)
        binding181Provider = Providers.create(this, 181)
        binding177Provider = Pj.a_2.a(ComponentProvider(this, 177))
        binding176Provider = Pj.a_2.a(ComponentProvider(this, 176))
        binding182Provider = Providers.create(this, 182)
        binding183Provider = Providers.create(this, 183)
        binding175Provider = Providers.create(this, 175)
        binding172Provider = Providers.create(this, 172)
        binding186Provider = Pj.a_2.a(ComponentProvider(this, 186))
        binding187Provider = Providers.create(this, 187)
        binding185Provider = Pj.a_2.a(ComponentProvider(this, 185))
        binding188Provider = Providers.create(this, 188)
        binding189Provider = Providers.create(this, 189)
        binding184Provider = Pj.a_2.a(ComponentProvider(this, 184))
        binding192Provider = Pj.a_2.a(ComponentProvider(this, 192))
        binding191Provider = Pj.a_2.a(ComponentProvider(this, 191))
        binding190Provider = Pj.a_2.a(ComponentProvider(this, 190))
        binding195Provider = Pj.a_2.a(ComponentProvider(this, 195))
        binding194Provider = Pj.a_2.a(ComponentProvider(this, 194))
        binding193Provider = Pj.a_2.a(ComponentProvider(this, 193))
        binding197Provider = Pj.a_2.a(ComponentProvider(this, 197))
        binding196Provider = Pj.a_2.a(ComponentProvider(this, 196))
        binding199Provider = Pj.a_2.a(ComponentProvider(this, 199))
        binding198Provider = Pj.a_2.a(ComponentProvider(this, 198))
        binding200Provider = Pj.a_2.a(ComponentProvider(this, 200))
        binding202Provider = Pj.a_2.a(ComponentProvider(this, 202))
        binding203Provider = Pj.a_2.a(ComponentProvider(this, 203))
        binding201Provider = Pj.a_2.a(ComponentProvider(this, 201))
        binding204Provider = Pj.a_2.a(ComponentProvider(this, 204))
        binding206Provider = Pj.a_2.a(ComponentProvider(this, 206))
        binding207Provider = Pj.a_2.a(ComponentProvider(this, 207))
        binding208Provider = Pj.a_2.a(ComponentProvider(this, 208))
        binding205Provider = Pj.a_2.a(ComponentProvider(this, 205))
        binding211Provider = Pj.a_2.a(ComponentProvider(this, 211))
        binding210Provider = Pj.a_2.a(ComponentProvider(this, 210))
        binding209Provider = Pj.a_2.a(ComponentProvider(this, 209))
        binding213Provider = Pj.a_2.a(ComponentProvider(this, 213))
        binding212Provider = Pj.a_2.a(ComponentProvider(this, 212))
        binding214Provider = Pj.a_2.a(ComponentProvider(this, 214))
        binding215Provider = Pj.a_2.a(ComponentProvider(this, 215))
        binding216Provider = Pj.a_2.a(ComponentProvider(this, 216))
        binding218Provider = Pj.a_2.a(ComponentProvider(this, 218))
        binding217Provider = Pj.a_2.a(ComponentProvider(this, 217))
        binding219Provider = Pj.a_2.a(ComponentProvider(this, 219))
        binding221Provider = Pj.a_2.a(ComponentProvider(this, 221))
        binding220Provider = Pj.a_2.a(ComponentProvider(this, 220))
        binding222Provider = Pj.a_2.a(ComponentProvider(this, 222))
        binding223Provider = Pj.a_2.a(ComponentProvider(this, 223))
        binding224Provider = Pj.a_2.a(ComponentProvider(this, 224))
        binding225Provider = Pj.a_2.a(ComponentProvider(this, 225))
        binding229Provider = Pj.a_2.a(ComponentProvider(this, 229))
        binding228Provider = Pj.a_2.a(ComponentProvider(this, 228))
        binding227Provider = Pj.a_2.a(ComponentProvider(this, 227))
        binding231Provider = Pj.a_2.a(ComponentProvider(this, 231))
        binding232Provider = Pj.a_2.a(ComponentProvider(this, 232))
        binding230Provider = Pj.a_2.a(ComponentProvider(this, 230))
        binding234Provider = Pj.a_2.a(ComponentProvider(this, 234))
        binding233Provider = Pj.a_2.a(ComponentProvider(this, 233))
        binding226Provider = Pj.a_2.a(ComponentProvider(this, 226))
        binding236Provider = Pj.a_2.a(ComponentProvider(this, 236))
        binding237Provider = Pj.a_2.a(ComponentProvider(this, 237))
        binding235Provider = Pj.a_2.a(ComponentProvider(this, 235))
        binding239Provider = Pj.a_2.a(ComponentProvider(this, 239))
        binding238Provider = Pj.a_2.a(ComponentProvider(this, 238))
        binding240Provider = Pj.a_2.a(ComponentProvider(this, 240))
        binding241Provider = Pj.a_2.a(ComponentProvider(this, 241))
        binding243Provider = Pj.a_2.a(ComponentProvider(this, 243))
        binding242Provider = Pj.a_2.a(ComponentProvider(this, 242))
        binding244Provider = Pj.a_2.a(ComponentProvider(this, 244))
        binding247Provider = Pj.a_2.a(ComponentProvider(this, 247))
        binding248Provider = Pj.a_2.a(ComponentProvider(this, 248))
        binding249Provider = Pj.a_2.a(ComponentProvider(this, 249))
        // The raw ComponentProvider for 250 is kept in its own field as well as wrapped.
        // binding250 and binding250Provider therefore start from one ComponentProvider instance,
        // not two.
        binding250 = ComponentProvider(this, 250)
        binding250Provider = Pj.a_2.a(binding250)
        // `component` is the same object as `this` (see `self`). Bindings created with `component`
        // from here on are keyed exactly as if `this` had been passed.
        val component: AppComponent = this.self
        binding252Provider = Pj.a_2.a(ComponentProvider(component, 252))
        // This wraps the existing binding174 object instead of creating a new
        // ComponentProvider(this, 174). Building a fresh one here would stop this wrapper from
        // sharing that instance with binding174Provider.
        binding174SecondProvider = Pj.a_2.a(binding174)
        binding253Provider = Pj.a_2.a(ComponentProvider(component, 253))
        binding254Provider = Pj.a_2.a(ComponentProvider(component, 254))
        binding251Provider = Pj.a_2.a(ComponentProvider(component, 251))
        binding256Provider = Pj.a_2.a(ComponentProvider(component, 256))
        binding257Provider = Pj.a_2.a(ComponentProvider(component, 257))
        binding255Provider = Pj.a_2.a(ComponentProvider(component, 255))
        binding260Provider = Pj.a_2.a(ComponentProvider(component, 260))
        binding261Provider = Providers.create(component, 261)
        binding259Provider = Pj.a_2.a(ComponentProvider(component, 259))
        binding258Provider = Pj.a_2.a(ComponentProvider(component, 258))
        binding246Provider = Pj.a_2.a(ComponentProvider(component, 246))
        binding245Provider = Pj.a_2.a(ComponentProvider(component, 245))
        binding262Provider = Pj.a_2.a(ComponentProvider(component, 262))
        binding265Provider = Pj.a_2.a(ComponentProvider(component, 265))
        binding264Provider = Pj.a_2.a(ComponentProvider(component, 264))
        binding263Provider = Pj.a_2.a(ComponentProvider(component, 263))
        binding266Provider = Providers.create(component, 266)
        binding269Provider = Pj.a_2.a(ComponentProvider(component, 269))
        binding268Provider = Pj.a_2.a(ComponentProvider(component, 268))
        binding267Provider = Pj.a_2.a(ComponentProvider(component, 267))
        binding270Provider = Pj.a_2.a(ComponentProvider(component, 270))
        binding271Provider = Pj.a_2.a(ComponentProvider(component, 271))
        binding272Provider = Pj.a_2.a(ComponentProvider(component, 272))
        binding273Provider = Pj.a_2.a(ComponentProvider(component, 273))
        binding275Provider = Providers.create(component, 275)
        binding274Provider = Providers.create(component, 274)
        binding278Provider = Pj.a_2.a(ComponentProvider(component, 278))
        binding277Provider = Pj.a_2.a(ComponentProvider(component, 277))
        binding276Provider = Pj.a_2.a(ComponentProvider(component, 276))
        binding279Provider = Pj.a_2.a(ComponentProvider(component, 279))
        binding281Provider = Pj.a_2.a(ComponentProvider(component, 281))
        binding282Provider = Pj.a_2.a(ComponentProvider(component, 282))
        binding280Provider = Pj.a_2.a(ComponentProvider(component, 280))
        binding284Provider = Pj.a_2.a(ComponentProvider(component, 284))
        binding283Provider = Pj.a_2.a(ComponentProvider(component, 283))
        binding285Provider = Pj.a_2.a(ComponentProvider(component, 285))
        binding286Provider = Pj.a_2.a(ComponentProvider(component, 286))
        binding289Provider = Providers.create(component, 289)
        binding288Provider = Providers.create(component, 288)
        // This is the third wrapper over the same binding174 instance. It must come after
        // binding174 is assigned, which happens earlier in init, so it is never handed a null
        // provider.
        binding174ThirdProvider = Pj.a_2.a(binding174)
        binding292Provider = Providers.create(component, 292)
        binding291Provider = Providers.create(component, 291)
        binding290Provider = Providers.create(component, 290)
        binding287Provider = Providers.create(component, 287)
        binding293Provider = Pj.a_2.a(ComponentProvider(component, 293))
        binding295Provider = Pj.a_2.a(ComponentProvider(component, 295))
        binding294Provider = Pj.a_2.a(ComponentProvider(component, 294))
        binding296Provider = Pj.a_2.a(ComponentProvider(component, 296))
        binding297Provider = Pj.a_2.a(ComponentProvider(component, 297))
        binding298Provider = Pj.a_2.a(ComponentProvider(component, 298))
        binding299Provider = Pj.a_2.a(ComponentProvider(component, 299))
        binding300Provider = Providers.create(component, 300)
        binding301Provider = Pj.a_2.a(ComponentProvider(component, 301))
        binding302Provider = Pj.a_2.a(ComponentProvider(component, 302))
        // This is called only after every provider field above has been assigned. Code inside it
        // that reads those fields through the component finds them assigned, not null.
        initProviders()
        // This must stay after initProviders(). pendingProvider is a var that starts as null, and
        // its value is taken at this exact point. If this line moved above the call, the wrapper
        // would be built from whatever pendingProvider held before initProviders() ran.
        pendingScopedProvider = Pj.a_2.a(pendingProvider)
        // Using `this` again is equivalent to `component`, since both refer to the same
        // AppComponent.
        binding357Provider = Pj.a_2.a(ComponentProvider(this, 357))
        binding358Provider = Pj.a_2.a(ComponentProvider(this, 358))
    }
}
