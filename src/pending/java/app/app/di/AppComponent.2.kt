package app.di

import analytics.AnalyticsTracker
import analyticsholder.FirebaseHolder2
import analyticsmodule.AnalyticsModule
import android.content.Context
import androidx.lifecycle.B_2
import androidx.lifecycle.l_2
import androidx.lifecycle.q_2
import androidx.lifecycle.r_2
import http.HttpRequestService
import appsettings.AppConfigurationProvider
import app.features.AppFeatureConfig
import appconfig.DeviceDetailsImpl
import appconfig.DeviceInfoProvider2
import appconfig.FeatureConfigProvider
import appconfig.FeatureProvider
import appconfig.HeadersProviderImpl
import appconfig.WebSettingsProvider
import appcontext.ApplicationHolder
import appstate.EnvironmentStateProvider
import analytics.tracking.AppsFlyerIdSource
import lorrono.AdvancedLorroNoHandler
import app.config4.AppBuildConfig
import config.provider.ConfigSourceC
import config.provider.ConfigSourceF
import config.provider.ConfigSourceH
import app.config4.FeatureToggle
import accountactions.ResettableActionImpl
import accountdata.QuickDepositApiImpl
import accountdata.QuickDepositRepository
import accountdata.SessionReminderApi
import app.repository.WalletRepository
import accountdata.WalletRepositoryImpl
import account.verification.ResettableAction
import app.services.ServiceIdProvider
import casinoapi.CasinoEventsRegistry
import casinoconfig.ConfigProvider
import casinocookies.CookieAdapter
import casinodevice.DeviceInfo
import app.device.DeviceInfoProvider
import casinoenvironment.HeaderEnvironment
import casinofooter.FooterDataSource
import casinogrowl.SportsGrowlConfig
import casinoheaders.HeaderSource
import headers.HeadersAdapter
import casinohttp.HttpRequestClient
import casinonav.NetworkConnectorArgs
import casinoreminder.SessionReminderHandler
import casinorewards.RewardsStateHolder
import casinorouting.VerifyRouteUseCase
import errors.GeoSecurityApi
import app.session3.SessionSource
import app.config2.AppSettings
import casinostorage.CasinoStorage
import casino.CasinoStorageRouter
import casinotracking.FirebaseEventTracker3
import app.update.UpdateDependencies
import casinourl.CasinoUrlApi
import cdn.FirebaseCdnUrlSource
import com.appsflyer.AppsFlyerLib
import com.fullstory.FS
import com.velnedex.ballybet.casino.shared.presentation.navigation.connector.CasinoNavigationConnector
import com.velnedex.ballybet.casino.vault.domain.provider.VaultDataProvider
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.core.managers.configuration.FeatureConfigurationManager
import com.velnedex.ballybet.features.account.data.provider.QuickDepositProvider
import com.velnedex.ballybet.features.account.data.repository.LogoutRepository
import com.velnedex.ballybet.features.account.data.repository.QuickDepositRepositoryImpl
import com.velnedex.ballybet.features.account.data.repository.SessionRepository
import com.velnedex.ballybet.features.account.domain.usecases.logout.helper.LogoutCleanupHelper
import com.velnedex.ballybet.features.account.domain.usecases.session.ObserveSessionDataUseCase
import com.velnedex.ballybet.features.account.domain.usecases.session.SessionStatusUseCase
import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.network.GalvoLixApi
import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.repository.RewardRepositoryImpl
import com.velnedex.ballybet.features.ballyrewardhub.rewards.domain.usecase.CheckOptInUseCase
import com.velnedex.ballybet.features.ballyrewardhub.rewards.domain.usecase.CheckRewardUseCase
import com.velnedex.ballybet.features.configuration.firebase.data.di.FirebaseRemoteConfigModule
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseCdnUrlRepository
import com.velnedex.ballybet.features.configuration.remote.RemoteAppConfigRepository
import com.velnedex.ballybet.features.geolocation.geofencing.GeoDeviceProvider
import com.velnedex.ballybet.features.location_handler.GeoFencingTranslationManager
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.network.retrofit.interceptor.CachingInterceptor
import com.velnedex.ballybet.features.networkchecker.IpChangeChecker
import com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks
import com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks2
import com.velnedex.ballybet.features.networkchecker.usecase.SessionCheckUseCase
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.library.tracking.lifecycle.TrackingLifecycleHandler
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import com.velnedex.ballybet.routing.Router
import com.velnedex.ballybet.ui.features.casino.events.CasinoEventsProvider
import com.velnedex.ballybet.ui.features.casino.footer.FooterEventHandler
import com.velnedex.ballybet.ui.features.casino.footer.FooterViewModel
import com.velnedex.ballybet.ui.features.casino.network.NetworkApiImpl
import com.velnedex.ballybet.ui.features.casino.routing.RoutingApiImpl
import com.velnedex.ballybet.ui.features.casino.security.GeoVerificationFlowImpl
import com.velnedex.ballybet.ui.features.casino.session.SessionApiImpl
import com.velnedex.ballybet.ui.features.casino.websocket.XmppActionsApiImpl
import com.velnedex.ballybet.ui.features.featurenavigator.ExternalScreenNavigationProxy
import com.google.common.collect.ImmutableSet
import com.google.firebase.analytics.FirebaseAnalytics
import configmanager.ConfigSourceJ
import configmodule.ConfigModule
import config.provider.ConfigSourceA
import config.provider.ConfigSourceB
import config.provider.ConfigSourceD
import config.provider.ConfigSourceE
import config.provider.ConfigSourceI
import configsourcek.ConfigSourceK
import configsourcel.ConfigSourceL
import config.provider.ConfigSourceM
import app.network2.NetworkHolder
import app.cookies.CookieJarImpl
import cookiejar.SharedStorageHolder
import cookies.CookieHolder
import cookies.CookieManagerFactory
import cookiestore.CookieManager2
import app.deeplink.CasinoDeeplinkMapper
import deeplinkhandlers.DeepLinkHandler
import app.deeplink.DeeplinkProvider
import app.deeplink.SportsDeeplinkHandler
import deeplinks.DeepLinkListener
import deeplinks.DeepLinkModule
import deeplinks.DeepLinkRegistry
import encoding.JsonConverter
import encoding.JsonEncoding
import environment.EnvironmentManager
import environment.EnvironmentProvider
import environmentsource.EnvironmentProvider2
import events.EventFlowHub
import featureconfig.CoreFeatureConfig
import core.features.FeatureConfig
import featureflags.FeatureFlagProvider
import featureflags.HeaderParser
import featuremodule.FeatureModule
import app.state2.FirebaseRemoteConfigSource
import firebasecore.FirebaseApp
import firebasecore.FirebaseAuth
import firebasecore.FirebaseAuthInstance
import firebasemodule.FirebaseModule
import firebaseplatform.FirebaseAuthFactory
import firebasetracking.FirebaseEventTracker2
import footer.FooterState
import footerstate.FooterTrackingHolder
import app.util.DateFormatHelper
import formatting.DateUtilsImpl
import app.util.ExternalIntentLauncher
import app.util.ResourceProvider
import app.coroutines.GeoFencingVerifier
import geotranslations.GeoFencingProvider
import inject.Preconditions
import inject.Provider
import interceptors.AdvancedBotProtectionHandler2
import interceptors.AdvancedBotProtectionInterceptor
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import json.Gson
import json.GsonBuilder
import jsonmodule.JsonModule
import keyvalue.KeyValueStorage
import keyvalue.KeyValueStorage2
import lifecyclemodule.LifecycleOwnerHolder
import logoutactions.LogoutActionsHelper
import session.auth.LogoutApi
import session.auth.LogoutRequester
import logoutdomain.LogoutUseCase
import logouthelpers.LogoutActionsHelper2
import metrics.MetricsHolder
import navigation.NavigationConnector
import nethelpers.NetworkHelper
import network.client.NetworkClient
import networking.CacheHolder
import networking.RetrofitProviderImpl
import networkmodule.NetworkModuleConfiguration
import renlenex.RenleNex
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import quickdeposit.Router2
import remoteconfig.FirebaseCdnUrlProvider
import remoteconfig.FirebaseRemoteConfigProvider
import app.attribution.HeadersProvider
import app.attribution.NetworkUniqueTrackerProvider
import retrofitcore.ApiInvocationHandler
import rewards2.RewardsRepository
import rewardsstorage.RewardStorage
import routes.FeatureRouteProvider
import routes.RouteRegistry
import routes.WebViewRouteProvider
import app.modules.ModuleConfigRegistry
import app.settings.SdkConfigStore
import sdkconfig.SdkConfigStoreImpl
import sessionstate.FetchBalanceUseCase
import sessionstate.LoginStorage
import sessionstate.ObserveLoggedInStatusUseCase2
import sessionstate.ObserveSessionDataUseCase2
import app.session.SessionStorageImpl
import data.sync.CoroutineStateSource
import storagebackends.FileStorage
import storage.SharedPreferencesStorage
import storagemodule.StorageModule
import tracking.AnalyticsParamsSource
import tracking.TrackingDataProvider
import tracking.AppsFlyerIdProvider
import trackers.FirebaseEventTrackerImpl
import tracking.TrackingParamsProvider
import tracking2.TrackingStorage
import trackingparams.TrackingParamsSource
import trackingstorage.TrackingStorageManager
import trackingurls.UrlTrackingMapper
import verticals.SharedStorageProvider
import verticals.VerticalProvider
import webconfig.DeeplinkPathProvider
import webconfig.DeviceDetails

/**
 * Holds the module objects passed in at construction and one Provider per binding. The constructor
 * is private, so instances come only from inside this class or its companion.
 */
class AppComponent private constructor(
    val applicationHolder: ApplicationHolder,
    val cacheHolder: CacheHolder,
    val configModule: ConfigModule,
    val storageModule: StorageModule,
    val firebaseModule: FirebaseModule,
    val jsonModule: JsonModule,
    val cookieHolder: CookieHolder,
    val analyticsModule: AnalyticsModule,
    val deepLinkModule: DeepLinkModule,
    val featureModule: FeatureModule,
    val lifecycleOwnerHolder: LifecycleOwnerHolder,
) : AppComponentBase() {

    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var vaultDataProvider: Provider<VaultDataProvider>

    val self: AppComponent = this

    val loggedInStatusProvider: Provider<ObserveLoggedInStatusUseCase2>

    val processLifecycleProvider: Provider<l_2>

    val configSourceHProvider: Provider<ConfigSourceH>

    val moduleConfigRegistryProvider: Provider<ModuleConfigRegistry>

    val deeplinkProvider: Provider<DeeplinkProvider>

    val storageProvider: Provider<KeyValueStorage>

    val httpRequestClientProvider: Provider<HttpRequestClient>

    val firebaseAuthProvider: Provider<FirebaseAuth>

    val externalScreenNavigationProvider: Provider<ExternalScreenNavigationProxy>

    val firebaseAppProvider: Provider<FirebaseApp>

    val fetchBalanceUseCaseProvider: Provider<FetchBalanceUseCase>

    val remoteConfigProvider: Provider<FirebaseRemoteConfigProvider>

    val logoutApiProvider: Provider<LogoutApi>

    val lifecycleOwnerProvider: Provider<q_2>

    val cookieManagerProvider: Provider<CookieManager2>

    val remoteConfigSourceProvider: Provider<FirebaseRemoteConfigSource>

    val configSourceCProvider: Provider<ConfigSourceC>

    val gsonProvider: Provider<Gson>

    val resettableActionProvider: Provider<ResettableAction>

    val cdnUrlRepositoryProvider: Provider<FirebaseCdnUrlRepository>

    val logoutActionsHelperProvider: Provider<LogoutActionsHelper>

    val cdnUrlProvider: Provider<FirebaseCdnUrlProvider>

    val logoutUseCaseProvider: Provider<LogoutUseCase>

    val alternateStorageProvider: Provider<KeyValueStorage>

    val eventFlowHubProvider: Provider<EventFlowHub>

    val verticalProvider: Provider<VerticalProvider>

    val observeSessionDataProvider: Provider<ObserveSessionDataUseCase2>

    val contextProvider: Provider<Context>

    val sessionSourceProvider: Provider<SessionSource>

    val appConfigurationProvider: Provider<AppConfigurationProvider>

    val casinoStorageProvider: Provider<CasinoStorage>

    val appBuildConfigProvider: Provider<AppBuildConfig>

    val geoSecurityApiProvider: Provider<GeoSecurityApi>

    val environmentProvider: Provider<EnvironmentProvider>

    val deviceInfoProvider: Provider<DeviceInfo>

    val lorroNoHandlerProvider: Provider<AdvancedLorroNoHandler>

    val updateDependenciesProvider: Provider<UpdateDependencies>

    val dateFormatHelperProvider: Provider<DateFormatHelper>

    val configSourceFProvider: Provider<ConfigSourceF>

    val cachingInterceptorProvider: Provider<CachingInterceptor>

    val casinoUrlApiProvider: Provider<CasinoUrlApi>

    val loggingInterceptorProvider: Provider<HttpLoggingInterceptor>

    val headerSourceProvider: Provider<HeaderSource>

    val sharedStorageProvider: Provider<SharedStorageProvider>

    val sessionReminderProvider: Provider<SessionReminderHandler>

    val appsFlyerProvider: Provider<AppsFlyerLib>

    val verifyRouteUseCaseProvider: Provider<VerifyRouteUseCase>

    val appsFlyerIdSourceProvider: Provider<AppsFlyerIdSource>

    val featureToggleProvider: Provider<FeatureToggle>

    val uniqueTrackerProvider: Provider<NetworkUniqueTrackerProvider>

    val appSettingsProvider: Provider<AppSettings>

    val cookieJarProvider: Provider<CookieJarImpl>

    val sportsGrowlConfigProvider: Provider<SportsGrowlConfig>

    val okHttpClientProvider: Provider<OkHttpClient>

    val footerStateProvider: Provider<FooterState>

    val retrofitProvider: Provider<RetrofitProviderImpl>

    val httpRequestServiceProvider: Provider<HttpRequestService>

    val deeplinkPathProvider: Provider<DeeplinkPathProvider>

    val deviceDetailsProvider: Provider<DeviceDetails>

    val headersProvider: Provider<HeadersProvider>

    val urlUtilsProvider: Provider<UrlUtils>

    val trackingParamsSourceProvider: Provider<TrackingParamsSource>

    val networkClientProvider: Provider<NetworkClient>

    val trackingStorageManagerProvider: Provider<TrackingStorageManager>

    val loginStorageProvider: Provider<LoginStorage>

    val coroutineStateSourceProvider: Provider<CoroutineStateSource>

    val configSourceJProvider: Provider<ConfigSourceJ>

    val appConfigurationManagerProvider: Provider<AppConfigurationManager>

    val trackingDataProvider: Provider<TrackingDataProvider>

    val analyticsParamsSourceProvider: Provider<AnalyticsParamsSource>

    val firebaseAnalyticsProvider: Provider<FirebaseAnalytics>

    val analyticsTrackerProvider: Provider<AnalyticsTracker>

    val routeRuleOrchestratorProvider: Provider<RouteRuleOrchestrator>

    val walletRepositoryProvider: Provider<WalletRepository>

    val sdkConfigStoreProvider: Provider<SdkConfigStore>

    val sessionReminderApiProvider: Provider<SessionReminderApi>

    val serviceIdProvider: Provider<ServiceIdProvider>

    /**
     * Selects the object to build by caseIndex, from 0 to 99. create keeps no cache of its own:
     * each call rebuilds the case's object. The exceptions are case 30, which returns the
     * AppsFlyerLib instance, and case 45, which returns the instance held in FirebaseHolder2.
     */
    class ComponentProvider<T>(val component: AppComponent, val caseIndex: Int) : Provider<T> {
        // Builds the dependency that belongs to this provider's case index.
        fun create(): T = when (caseIndex) {
            // Two sets of network callbacks are combined. The process lifecycle is fetched once
            // for NetworkActivityCallbacks2 and again for the IP-change checker.
            0 -> {
                val appComponent = component

                val context = appComponent.applicationHolder.context

                // A null application context throws NullPointerException here, before any
                // callbacks are created.
                Preconditions.checkNotNull(context)

                val lifecycle = appComponent.processLifecycleProvider.`get`()
                val callbacks = NetworkActivityCallbacks2(context, lifecycle)

                val sameComponent = component

                val checkerLifecycle = sameComponent.processLifecycleProvider.`get`()
                val networkClient = sameComponent.networkClientProvider.`get`()
                // The session check reaches the network only through the NetworkHolder wrapper
                // around the shared client.
                val sessionCheck = SessionCheckUseCase(NetworkHolder(networkClient))
                val ipChangeChecker = IpChangeChecker(checkerLifecycle, sessionCheck)

                NetworkActivityCallbacks(callbacks, ipChangeChecker) as T
            }
            1 -> r_2.a(B_2.i) as T
            2 -> {
                val appComponent = component
                val cacheHolder = appComponent.cacheHolder

                val requestService = appComponent.httpRequestServiceProvider.`get`()

                val headers = appComponent.headersProvider.`get`()

                val gson = appComponent.gsonProvider.`get`()

                val environment = appComponent.environmentProvider.`get`()

                // A new SharedStorageHolder is created for each factory instead of being taken
                // from sharedStorageProvider.
                val storageHolder = SharedStorageHolder()

                val urlUtils = appComponent.urlUtilsProvider.`get`()

                val trackingParams = appComponent.trackingParamsSourceProvider.`get`()

                NetworkRequestFactoryImpl(requestService, headers, gson, environment, storageHolder, urlUtils, trackingParams) as T
            }
            3 -> {
                val appComponent = component
                val cacheHolder = appComponent.cacheHolder

                val retrofitProvider = appComponent.retrofitProvider.`get`()

                // The Retrofit instance comes from RetrofitProviderImpl, which case 4 builds from
                // the OkHttp client, Gson and environment.
                val retrofit = retrofitProvider.retrofit()

                // Same validation as the service factory: the API must be a non-generic interface.
                if (!HttpRequestService::class.java.isInterface()) {
                    throw IllegalArgumentException("API declarations must be interfaces.")
                }
                // The walk is breadth-first over the whole super-interface tree, not just the top
                // interface. If HttpRequestService extends Base<T>, the first pass adds Base and
                // the second throws "Type parameters are unsupported on Base which is an interface
                // of HttpRequestService". An interface reached by two paths is checked twice,
                // which only repeats the test. The initial capacity of 1 is a hint; the deque
                // grows as interfaces are added.
                val deque = ArrayDeque<Class<*>>(1)
                deque.add(HttpRequestService::class.java)
                while (!deque.isEmpty()) {
                    val declaration = deque.removeFirst()
                    if (declaration.typeParameters.isNotEmpty()) {
                        val builder = StringBuilder("Type parameters are unsupported on ")
                        builder.append(declaration.name)
                        if (declaration != HttpRequestService::class.java) {
                            builder.append(" which is an interface of ")
                            builder.append(HttpRequestService::class.java.name)
                        }
                        throw IllegalArgumentException(builder.toString())
                    }
                    Collections.addAll(deque, *declaration.interfaces)
                }

                // Every call on the returned HttpRequestService goes to ApiInvocationHandler with
                // this retrofit instance. The proxy uses the interface's own class loader, so the
                // interface must be visible from it. Checks that fail above stop construction
                // before any proxy exists.
                val proxy = Proxy.newProxyInstance(
                    HttpRequestService::class.java.classLoader,
                    arrayOf(HttpRequestService::class.java),
                    ApiInvocationHandler(retrofit)
                )

                val service = proxy as HttpRequestService

                Preconditions.checkNotNull(service)

                service as T
            }
            4 -> {
                val appComponent = component
                val cacheHolder = appComponent.cacheHolder

                val client = appComponent.okHttpClientProvider.`get`()

                val gson = component.gsonProvider.`get`()

                val environment = component.environmentProvider.`get`()
                // The Retrofit provider takes the client from okHttpClientProvider, so the
                // interceptor order fixed in case 5 applies to every Retrofit call.
                RetrofitProviderImpl(client, gson, environment) as T
            }
            5 -> {
                val appComponent = component
                val cacheHolder = appComponent.cacheHolder

                val registry = appComponent.moduleConfigRegistryProvider.`get`()

                val lorroNoHandler = appComponent.lorroNoHandlerProvider.`get`()
                // The bot-protection interceptor reads its settings from the module configuration
                // registry built in case 6.
                val lorroNoInterceptor = AdvancedBotProtectionInterceptor(registry, lorroNoHandler)

                val interceptor = component.cachingInterceptorProvider.`get`()

                val loggingInterceptor = component.loggingInterceptorProvider.`get`()

                val cookieJar = component.cookieJarProvider.`get`()

                // OkHttp runs application interceptors in the order they are added. Whatever FS
                // registers therefore runs first, then the bot-protection interceptor, then the
                // caching interceptor. Moving the FS call after addInterceptor would reorder that
                // chain. The cookie jar applies to every request made through the built client.
                val builder = OkHttpClient.Builder()

                FS.okhttp_addInterceptors(builder)

                builder.addInterceptor(lorroNoInterceptor)
                builder.addInterceptor(interceptor)
                // The cookie jar comes from cookieJarProvider, which case 26 builds as a
                // CookieJarImpl.
                builder.cookieJar(cookieJar)

                builder.build() as T
            }
            6 -> {
                val configModule = component.configModule

                val sourceA = ConfigSourceA.configuration

                Preconditions.checkNotNull(sourceA)

                val sourceB = ConfigSourceB.configuration

                Preconditions.checkNotNull(sourceB)

                val sourceI = ConfigSourceI.configuration

                Preconditions.checkNotNull(sourceI)

                val sourceD = ConfigSourceD.configuration

                Preconditions.checkNotNull(sourceD)

                val sourceE = ConfigSourceE.configuration

                Preconditions.checkNotNull(sourceE)

                val networkConfig = NetworkModuleConfiguration.configuration

                Preconditions.checkNotNull(networkConfig)

                // The array size must equal the five assignments below. An unfilled slot stays
                // null, and ImmutableSet.of throws NullPointerException on a null element.
                val others = arrayOfNulls<FeatureConfig>(5)

                // Each also stores the value before checkNotNull runs. A null configuration throws
                // here, so the registry is never built from a partial list.
                Preconditions.checkNotNull(CoreFeatureConfig.configuration.also { others[0] = it })
                Preconditions.checkNotNull(RenleNex.configuration.also { others[1] = it })
                Preconditions.checkNotNull(ConfigSourceK.configuration.also { others[2] = it })
                Preconditions.checkNotNull(ConfigSourceL.configuration.also { others[3] = it })
                Preconditions.checkNotNull(ConfigSourceM.configuration.also { others[4] = it })

                // ImmutableSet keeps first-insertion order and drops elements equal to an earlier
                // one. The list order is therefore A, B, I, D, E, network, core, offline, K, L, M,
                // minus any duplicates. With all eleven distinct, the registry receives eleven
                // entries.
                val set = ImmutableSet.of(sourceA, sourceB, sourceI, sourceD, sourceE, networkConfig, *others)

                val list = set.toList()

                ModuleConfigRegistry(list) as T
            }
            7 -> {
                val environment = component.environmentProvider.`get`()

                val context = component.applicationHolder.context

                Preconditions.checkNotNull(context)
                AdvancedBotProtectionHandler2(environment, context) as T
            }
            8 -> {
                val storage = component.storageProvider.`get`()

                val cdnUrlProvider = component.cdnUrlProvider.`get`()

                // The environment source reads its URLs from the Firebase CDN URL provider, so
                // environment resolution depends on remote config being available.
                val environmentSource = EnvironmentProvider2(cdnUrlProvider)

                val buildConfig = component.appBuildConfigProvider.`get`()

                EnvironmentManager(storage, environmentSource, buildConfig) as T
            }
            9 -> {
                val appComponent = component

                val storageModule = appComponent.storageModule

                val context = appComponent.applicationHolder.context

                Preconditions.checkNotNull(context)
                // This KeyValueStorage2 is backed by SharedPreferences, while case 21 builds the
                // same type over FileStorage. Both use the same converter and encoding types, but
                // their data is kept apart.
                val storage = SharedPreferencesStorage(context)

                val converter = JsonConverter()

                val encoding = JsonEncoding()

                KeyValueStorage2(storage, converter, encoding) as T
            }
            10 -> {
                val cdnUrlRepository = component.cdnUrlRepositoryProvider.`get`()

                FirebaseCdnUrlSource(cdnUrlRepository) as T
            }
            11 -> {
                val remoteConfigSource = component.remoteConfigSourceProvider.`get`()

                val gson = component.gsonProvider.`get`()

                val lifecycleOwner = component.lifecycleOwnerProvider.`get`()

                // The repository is given the lifecycle owner, so its remote-config work is tied
                // to that owner's lifecycle.
                FirebaseCdnUrlRepository(remoteConfigSource, gson, lifecycleOwner) as T
            }
            12 -> {
                val auth = component.firebaseAuthProvider.`get`()

                val app = component.firebaseAppProvider.`get`()

                val remoteConfig = component.remoteConfigProvider.`get`()

                val lifecycleOwner = component.lifecycleOwnerProvider.`get`()
                FirebaseRemoteConfigSource(auth, app, remoteConfig, lifecycleOwner) as T
            }
            13 -> {
                val firebaseModule = component.firebaseModule

                val auth = FirebaseAuthFactory.getInstance().getComponent(FirebaseAuthInstance::class.java).getDefault()

                // A missing default auth component throws NullPointerException here instead of
                // returning null to callers.
                Preconditions.checkNotNull(auth)

                auth as T
            }
            14 -> FirebaseRemoteConfigModule.provide(component.firebaseModule) as T
            15 -> MetricsHolder() as T
            16 -> {
                val owner = B_2.i

                Preconditions.checkNotNull(owner)

                owner as T
            }
            17 -> {
                val jsonModule = component.jsonModule

                // Default GsonBuilder settings are used; no type adapters or naming policy are
                // registered here.
                val gson = GsonBuilder().create()

                gson as T
            }
            18 -> {
                val appComponent = component

                val configModule = appComponent.configModule

                // This case returns the object from appConfigurationProvider itself. A null result
                // throws NullPointerException instead of being passed on.
                val provider = appComponent.appConfigurationProvider.`get`()

                Preconditions.checkNotNull(provider)

                provider as T
            }
            19 -> {
                val appComponent = component
                val configModule = appComponent.configModule

                val verticalProvider = appComponent.verticalProvider.`get`()

                val context = component.contextProvider.`get`()

                val sdk = component.moduleConfigRegistryProvider.`get`()
                // The configuration provider reads module settings from the registry built in case
                // 6.
                AppConfigurationProvider(verticalProvider, context, sdk) as T
            }
            20 -> {
                val storage = component.storageProvider.`get`()

                val alternateStorage = component.alternateStorageProvider.`get`()

                val sdk = component.moduleConfigRegistryProvider.`get`()
                // Feature flags read from both key-value storages and from the module registry.
                FeatureFlagProvider(storage, alternateStorage, sdk) as T
            }
            21 -> {
                val storageModule = component.storageModule

                // This storage is file-based, unlike the SharedPreferences storage in case 9.
                val storage = FileStorage()

                val converter = JsonConverter()

                val encoding = JsonEncoding()
                KeyValueStorage2(storage, converter, encoding) as T
            }
            22 -> {
                val appComponent = component

                val configModule = appComponent.configModule

                val context = appComponent.applicationHolder.context

                Preconditions.checkNotNull(context)

                context as T
            }
            23 -> {
                val dateFormatHelper = component.dateFormatHelperProvider.`get`()

                val storage = component.storageProvider.`get`()
                CachingInterceptor(dateFormatHelper, storage) as T
            }
            24 -> {
                val dateUtils = DateUtilsImpl()
                DateFormatHelper(dateUtils) as T
            }
            25 -> {
                val cacheHolder = component.cacheHolder
                val interceptor = HttpLoggingInterceptor()
                // BODY level logs request and response lines, headers and full bodies.
                interceptor.level = HttpLoggingInterceptor.Level.BODY
                interceptor as T
            }
            26 -> {
                val appComponent = component

                val storage = appComponent.storageProvider.`get`()

                val cdnUrlProvider = appComponent.cdnUrlProvider.`get`()

                val environmentSource = EnvironmentProvider2(cdnUrlProvider)

                val buildConfig = appComponent.appBuildConfigProvider.`get`()

                // A separate EnvironmentManager is built here from the same three inputs as case 8
                // instead of being taken from environmentProvider.
                val environmentManager = EnvironmentManager(storage, environmentSource, buildConfig)

                // The cookie manager comes from CookieManagerFactory using the cookieHolder
                // module.
                val manager = CookieManagerFactory.provideCookieManager(component.cookieHolder)

                val sharedStorage = component.sharedStorageProvider.`get`()

                val uniqueTracker = component.uniqueTrackerProvider.`get`()
                CookieJarImpl(environmentManager, manager, sharedStorage, uniqueTracker) as T
            }
            27 -> {
                val storage = component.storageProvider.`get`()

                val environment = component.environmentProvider.`get`()

                val gson = component.gsonProvider.`get`()
                HeaderParser(storage, environment, gson) as T
            }
            28 -> {
                val appsFlyerIdSource = component.appsFlyerIdSourceProvider.`get`()

                UrlTrackingMapper(appsFlyerIdSource) as T
            }
            29 -> {
                val context = component.contextProvider.`get`()

                val lib = component.appsFlyerProvider.`get`()
                AppsFlyerIdProvider(context, lib) as T
            }
            30 -> {
                val appComponent = component

                val analyticsModule = appComponent.analyticsModule

                val buildConfig = appComponent.appBuildConfigProvider.`get`()
                val instance = AppsFlyerLib.getInstance()

                // AppsFlyerLib.getInstance returns the process-wide instance, so this debug
                // setting applies to every user of the library. It follows isDebug from the build
                // config.
                instance.setDebugLog(buildConfig.isDebug())

                instance as T
            }
            31 -> {
                // The web settings from the component are wrapped before being passed to the
                // headers provider.
                val settings = component.webSettings()

                val webSettingsProvider = WebSettingsProvider(settings)

                val deeplinkPathProvider = component.deeplinkPathProvider.`get`()

                val buildConfig = component.appBuildConfigProvider.`get`()

                val deviceDetails = component.deviceDetailsProvider.`get`()

                // Session storage comes from getSessionStorage rather than a provider field; case
                // 48 uses the same helper.
                val sessionStorage = getSessionStorage(component)
                HeadersProviderImpl(webSettingsProvider, deeplinkPathProvider, buildConfig, deviceDetails, sessionStorage) as T
            }
            32 -> DeviceInfoProvider2() as T
            33 -> DeviceDetailsImpl() as T
            34 -> {
                val context = component.contextProvider.`get`()

                UrlUtils(context) as T
            }
            35 -> NetworkHelper() as T
            36 -> {
                val trackingStorageManager = component.trackingStorageManagerProvider.`get`()

                val analyticsTracker = component.analyticsTrackerProvider.`get`()
                TrackingLifecycleHandler(trackingStorageManager, analyticsTracker) as T
            }
            37 -> {
                val alternateStorage = component.alternateStorageProvider.`get`()

                TrackingStorage(alternateStorage) as T
            }
            38 -> {
                val appComponent = component
                val paramsSource = appComponent.analyticsParamsSourceProvider.`get`()

                val analytics = appComponent.firebaseAnalyticsProvider.`get`()
                val eventTracker = FirebaseEventTracker2(paramsSource, analytics)
                FirebaseEventTrackerImpl(eventTracker) as T
            }
            39 -> {
                val verticalProvider = component.verticalProvider.`get`()

                val trackingData = component.trackingDataProvider.`get`()
                TrackingParamsProvider(verticalProvider, trackingData) as T
            }
            40 -> {
                val environment = component.environmentProvider.`get`()

                val loginStorage = component.loginStorageProvider.`get`()

                val configurationManager = component.appConfigurationManagerProvider.`get`()
                EnvironmentStateProvider(environment, loginStorage, configurationManager) as T
            }
            41 -> {
                val storage = component.storageProvider.`get`()

                val alternateStorage = component.alternateStorageProvider.`get`()
                SessionStorageImpl(storage, alternateStorage) as T
            }
            42 -> {
                val sdk = component.moduleConfigRegistryProvider.`get`()

                val networkClient = component.networkClientProvider.`get`()

                val stateSource = component.coroutineStateSourceProvider.`get`()

                val configSource = component.configSourceJProvider.`get`()

                val environment = component.environmentProvider.`get`()

                // Update dependencies come from getUpdateDependencies here, while case 58 takes
                // them from updateDependenciesProvider.
                val updateDependencies = getUpdateDependencies(component)

                val interceptor = component.cachingInterceptorProvider.`get`()
                // The configuration manager is given the same caching interceptor as the OkHttp
                // client in case 5.
                AppConfigurationManager(sdk, networkClient, stateSource, configSource, environment, updateDependencies, interceptor) as T
            }
            43 -> {
                val environment = component.environmentProvider.`get`()

                RemoteAppConfigRepository(environment) as T
            }
            44 -> {
                val sdk = component.moduleConfigRegistryProvider.`get`()

                val updateDependencies = getUpdateDependencies(component)

                val storage = component.storageProvider.`get`()
                FeatureConfigurationManager(sdk, updateDependencies, storage) as T
            }
            45 -> {
                val analyticsModule = component.analyticsModule

                // Double-checked initialisation. The outer test skips the lock once analytics is
                // set. The inner test stops a second thread that waited on the lock from creating
                // another instance. Every caller of this case therefore gets the single
                // FirebaseAnalytics stored in FirebaseHolder2.
                if (FirebaseHolder2.analytics == null) {
                    synchronized(FirebaseHolder2.lock) {
                        if (FirebaseHolder2.analytics == null) {
                            val app = FirebaseAuthFactory.getInstance()
                            // ensureActive runs before applicationContext is read, so getInstance
                            // receives the context only after that call returns.
                            app.ensureActive()
                            FirebaseHolder2.analytics = FirebaseAnalytics.getInstance(app.applicationContext)
                        }
                    }
                }
                // The assignment above happened under the lock in this thread or an earlier one.
                // If it is still null here, !! throws NullPointerException before checkNotNull is
                // reached.
                val analytics = FirebaseHolder2.analytics!!

                Preconditions.checkNotNull(analytics)

                analytics as T
            }
            46 -> RouteRuleOrchestrator() as T
            47 -> {
                val serviceIdProvider = component.serviceIdProvider.`get`()

                ObserveSessionDataUseCase(serviceIdProvider) as T
            }
            48 -> {
                val walletRepository = component.walletRepositoryProvider.`get`()

                val reminderApi = component.sessionReminderApiProvider.`get`()

                val sessionStorage = getSessionStorage(component)

                val configurationManager = component.appConfigurationManagerProvider.`get`()
                SessionRepository(walletRepository, reminderApi, sessionStorage, configurationManager) as T
            }
            49 -> {
                val networkClient = component.networkClientProvider.`get`()

                val loginStorage = component.loginStorageProvider.`get`()
                WalletRepositoryImpl(networkClient, loginStorage) as T
            }
            50 -> {
                val networkClient = component.networkClientProvider.`get`()

                val sdkConfigStore = component.sdkConfigStoreProvider.`get`()
                QuickDepositRepository(networkClient, sdkConfigStore) as T
            }
            51 -> {
                val storage = component.storageProvider.`get`()

                SdkConfigStoreImpl(storage) as T
            }
            52 -> {
                val appComponent = component
                val configModule = appComponent.configModule

                // The object comes from remoteFeatureConfigurationProvider on the component, not
                // from a constructor call in this case.
                appComponent.remoteFeatureConfigurationProvider() as T
            }
            53 -> {
                val appComponent = component

                val deepLinkModule = appComponent.deepLinkModule

                val executor = appComponent.deepLinkExecutorProvider.`get`()

                DeepLinkListener(executor) as T
            }
            54 -> {
                // The three slots are all filled before the set is built. Adding a handler means
                // raising this size and assigning the new slot.
                val handlers = arrayOfNulls<Any>(3)

                val appComponent = component
                val deepLinkModule = appComponent.deepLinkModule

                val deeplinkProvider = appComponent.deeplinkProvider.`get`()

                val verticalProvider = appComponent.verticalProvider.`get`()
                handlers[0] = DeepLinkHandler(deeplinkProvider, verticalProvider)

                // Each handler asks the providers again instead of reusing the values fetched for
                // handlers[0]. Whether the three handlers share instances depends on what those
                // providers return per call.
                val casinoDeepLink = appComponent.casinoDeepLinkProvider.`get`()

                val casinoDeeplinkProvider = appComponent.deeplinkProvider.`get`()

                val casinoVerticalProvider = appComponent.verticalProvider.`get`()

                val verticalState = appComponent.verticalStateProvider.`get`()
                handlers[1] = CasinoDeeplinkMapper(casinoDeepLink, casinoDeeplinkProvider, casinoVerticalProvider, verticalState)

                val sportsDeeplinkProvider = appComponent.deeplinkProvider.`get`()

                val sportsVerticalState = appComponent.verticalStateProvider.`get`()

                val sportsVerticalProvider = appComponent.verticalProvider.`get`()
                handlers[2] = SportsDeeplinkHandler(sportsDeeplinkProvider, sportsVerticalState, sportsVerticalProvider)

                // ImmutableSet keeps insertion order, so the list is DeepLinkHandler,
                // CasinoDeeplinkMapper, SportsDeeplinkHandler. A handler equal to an earlier one
                // would be dropped, and a null slot would throw.
                val set = ImmutableSet.of(handlers[0], handlers[1], handlers[2])

                val list = set.toList()

                DeepLinkRegistry(list) as T
            }
            55 -> DeeplinkProvider() as T
            56 -> {
                val casinoNavigator = component.casinoNavigatorProvider.`get`()

                NavigationConnector(casinoNavigator) as T
            }
            57 -> {
                val lifecycleOwner = component.lifecycleOwnerProvider.`get`()

                val registry = component.casinoEventsRegistryProvider.`get`()
                // The connector receives the events registry built in case 58, wrapped in
                // NetworkConnectorArgs.
                val connectorArgs = NetworkConnectorArgs(registry)
                CasinoNavigationConnector(lifecycleOwner, connectorArgs) as T
            }
            58 -> {
                val httpRequestClient = component.httpRequestClientProvider.`get`()

                val navigationProxy = component.externalScreenNavigationProvider.`get`()

                val sessionSource = component.sessionSourceProvider.`get`()

                val casinoStorage = component.casinoStorageProvider.`get`()

                val geoSecurityApi = component.geoSecurityApiProvider.`get`()

                val deviceInfo = component.deviceInfoProvider.`get`()

                val updateDependencies = component.updateDependenciesProvider.`get`()

                val context = component.contextProvider.`get`()

                val casinoUrlApi = component.casinoUrlApiProvider.`get`()

                val headerSource = component.headerSourceProvider.`get`()

                val sessionReminder = component.sessionReminderProvider.`get`()

                val verifyRouteUseCase = component.verifyRouteUseCaseProvider.`get`()

                val appSettings = component.appSettingsProvider.`get`()

                val sportsGrowlConfig = component.sportsGrowlConfigProvider.`get`()

                val appComponent = component
                val configurationManager = appComponent.appConfigurationManagerProvider.`get`()

                val footerState = appComponent.footerStateProvider.`get`()

                val environment = appComponent.environmentProvider.`get`()

                val featureNavigator = appComponent.featureNavigator()

                val urlUtils = appComponent.urlUtilsProvider.`get`()
                // The footer view model is built inline for this registry, so each
                // CasinoEventsRegistry built here gets its own FooterDataSource and
                // FooterViewModel.
                val footerData = FooterDataSource(configurationManager, footerState, environment, featureNavigator, urlUtils)
                val footerViewModel = FooterViewModel(footerData)

                val router = component.routerProvider.`get`()

                val quickDepositFeature = component.quickDepositFeatureProvider.`get`()

                val casinoAnalytics = component.casinoAnalyticsProvider.`get`()

                val rewardsState = component.rewardsStateProvider.`get`()

                val casinoBridge = component.casinoBridgeProvider.`get`()

                val casinoGateway = component.casinoGatewayProvider.`get`()

                val casinoConnector = component.casinoConnectorProvider.`get`()

                val casinoAdapter = component.casinoAdapterProvider.`get`()

                val casinoHandler = component.casinoHandlerProvider.`get`()

                val casinoService = component.casinoServiceProvider.`get`()
                
                // The registry takes 25 constructor arguments, passed in order by position.
                CasinoEventsRegistry(httpRequestClient, navigationProxy, sessionSource, casinoStorage, geoSecurityApi, deviceInfo, updateDependencies, context, casinoUrlApi, headerSource, sessionReminder, verifyRouteUseCase, appSettings, sportsGrowlConfig, footerViewModel, router, quickDepositFeature, casinoAnalytics, rewardsState, casinoBridge, casinoGateway, casinoConnector, casinoAdapter, casinoHandler, casinoService) as T
            }
            59 -> {
                val networkClient = component.networkClientProvider.`get`()

                val trackingParams = component.trackingParamsSourceProvider.`get`()
                NetworkApiImpl(networkClient, trackingParams) as T
            }
            60 -> {
                val configSourceH = component.configSourceHProvider.`get`()

                ExternalScreenNavigationProxy(configSourceH) as T
            }
            61 -> {
                val fetchBalance = component.fetchBalanceUseCaseProvider.`get`()

                val loggedInStatus = component.loggedInStatusProvider.`get`()

                val lifecycle = component.processLifecycleProvider.`get`()

                val logoutUseCase = component.logoutUseCaseProvider.`get`()

                val eventFlowHub = component.eventFlowHubProvider.`get`()

                val observeSessionData = component.observeSessionDataProvider.`get`()
                SessionApiImpl(fetchBalance, loggedInStatus, lifecycle, logoutUseCase, eventFlowHub, observeSessionData) as T
            }
            62 -> {
                val serviceIdProvider = component.serviceIdProvider.`get`()

                SessionStatusUseCase(serviceIdProvider) as T
            }
            63 -> {
                val logoutActionsHelper = component.logoutActionsHelperProvider.`get`()

                LogoutActionsHelper2(logoutActionsHelper) as T
            }
            64 -> {
                val resettableAction = component.resettableActionProvider.`get`()

                val serviceIdProvider = component.serviceIdProvider.`get`()
                LogoutCleanupHelper(resettableAction, serviceIdProvider) as T
            }
            65 -> {
                val logoutApi = component.logoutApiProvider.`get`()

                val loginStorage = component.loginStorageProvider.`get`()

                val cookieManager = component.cookieManagerProvider.`get`()

                val configSourceC = component.configSourceCProvider.`get`()
                LogoutRepository(logoutApi, loginStorage, cookieManager, configSourceC) as T
            }
            66 -> {
                val networkClient = component.networkClientProvider.`get`()
                LogoutRequester(networkClient) as T
            }
            67 -> {
                val appComponent = component

                val cacheHolder = appComponent.cacheHolder

                val cookieJar = appComponent.cookieJarProvider.`get`()

                // A null cookie jar throws NullPointerException instead of being returned.
                Preconditions.checkNotNull(cookieJar)

                cookieJar as T
            }
            68 -> {
                val appComponent = component

                val configModule = appComponent.configModule

                val sdk = appComponent.moduleConfigRegistryProvider.`get`()
                AppFeatureConfig(sdk) as T
            }
            69 -> EventFlowHub() as T
            70 -> {
                val serviceIdProvider = component.serviceIdProvider.`get`()
                ResettableActionImpl(serviceIdProvider) as T
            }
            71 -> {
                val storage = component.storageProvider.`get`()

                val alternateStorage = component.alternateStorageProvider.`get`()
                CasinoStorageRouter(storage, alternateStorage) as T
            }
            72 -> {
                val appComponent = component
                val context = appComponent.contextProvider.`get`()
                val geoDeviceProvider = GeoDeviceProvider(context)

                // Geofencing data comes from geoFencingRepository on the component and is checked
                // through GeoFencingVerifier.
                val geoFencingRepository = appComponent.geoFencingRepository()
                val verifier = GeoFencingVerifier(geoFencingRepository)

                val lifecycle = appComponent.processLifecycleProvider.`get`()
                val configurationManager = appComponent.appConfigurationManagerProvider.`get`()
                val geoFencingProvider = GeoFencingProvider(configurationManager)
                val manager = GeoFencingTranslationManager(geoDeviceProvider, verifier, lifecycle, geoFencingProvider)

                // The process lifecycle is fetched a second time for the flow, separately from the
                // one given to the translation manager.
                val flowLifecycle = component.processLifecycleProvider.`get`()
                GeoVerificationFlowImpl(manager, flowLifecycle) as T
            }
            73 -> {
                val context = component.applicationHolder.context

                Preconditions.checkNotNull(context)
                DeviceInfoProvider(context) as T
            }
            74 -> {
                val lifecycle = component.processLifecycleProvider.`get`()

                val eventFlowHub = component.eventFlowHubProvider.`get`()
                XmppActionsApiImpl(lifecycle, eventFlowHub) as T
            }
            75 -> {
                val environment = component.environmentProvider.`get`()

                val urlUtils = component.urlUtilsProvider.`get`()

                val buildConfig = component.appBuildConfigProvider.`get`()

                val configSourceF = component.configSourceFProvider.`get`()
                ConfigProvider(environment, urlUtils, buildConfig, configSourceF) as T
            }
            76 -> {
                val appComponent = component

                val configModule = appComponent.configModule

                val context = appComponent.contextProvider.`get`()
                FeatureProvider(context) as T
            }
            77 -> {
                val headers = component.headersProvider.`get`()
                HeadersAdapter(headers) as T
            }
            78 -> {
                val cookieManager = component.cookieManagerProvider.`get`()
                // The adapter gets two cookie managers: the one from cookieManagerProvider and a
                // new one from CookieManagerFactory for the same cookieHolder.
                val manager = CookieManagerFactory.provideCookieManager(component.cookieHolder)
                CookieAdapter(cookieManager, manager) as T
            }
            79 -> {
                val orchestrator = component.routeRuleOrchestratorProvider.`get`()
                RoutingApiImpl(orchestrator) as T
            }
            80 -> {
                val buildConfig = component.appBuildConfigProvider.`get`()

                val context = component.contextProvider.`get`()

                val environment = component.environmentProvider.`get`()

                val configSourceH = component.configSourceHProvider.`get`()

                val featureToggle = component.featureToggleProvider.`get`()

                val configurationManager = component.appConfigurationManagerProvider.`get`()
                HeaderEnvironment(buildConfig, context, environment, configSourceH, featureToggle, configurationManager) as T
            }
            81 -> {
                val appComponent = component

                val configModule = appComponent.configModule

                val sdk = appComponent.moduleConfigRegistryProvider.`get`()
                val provider = FeatureConfigProvider(sdk)

                provider as T
            }
            82 -> {
                val lifecycle = component.processLifecycleProvider.`get`()

                val eventFlowHub = component.eventFlowHubProvider.`get`()
                CasinoEventsProvider(lifecycle, eventFlowHub) as T
            }
            83 -> {
                val footerTracking = component.footerTrackingProvider.`get`()

                val holder = FooterTrackingHolder()
                // The tracking value is set as a property after construction, not passed to the
                // constructor.
                holder.footerTracking = footerTracking

                holder as T
            }
            84 -> {
                val analyticsTracker = component.analyticsTrackerProvider.`get`()
                FooterEventHandler(analyticsTracker) as T
            }
            85 -> {
                val resourceHelper = component.resourceHelperProvider.`get`()

                val urlUtils = component.urlUtilsProvider.`get`()

                val intentLauncher = component.intentLauncherProvider.`get`()

                val eventFlowHub = component.eventFlowHubProvider.`get`()

                val orchestrator = component.routeRuleOrchestratorProvider.`get`()

                val featureRouteProvider = FeatureRouteProvider()

                val webViewRouteProvider = WebViewRouteProvider()

                val routeRegistry = RouteRegistry()
                val lifecycleOwner = component.lifecycleOwnerProvider.`get`()
                Router(resourceHelper, urlUtils, intentLauncher, eventFlowHub, orchestrator, routeRegistry, lifecycleOwner) as T
            }
            86 -> {
                val resources = component.resourcesProvider.`get`()
                ResourceProvider(resources) as T
            }
            87 -> {
                val appComponent = component
                val configModule = appComponent.configModule
                val context = appComponent.contextProvider.`get`()

                val resources = context.resources

                // A null Resources from the context throws NullPointerException instead of being
                // returned.
                Preconditions.checkNotNull(resources)

                resources as T
            }
            88 -> {
                val context = component.applicationHolder.context

                Preconditions.checkNotNull(context)
                ExternalIntentLauncher(context) as T
            }
            89 -> {
                val quickDepositData = component.quickDepositDataProvider.`get`()
                Router2(quickDepositData) as T
            }
            90 -> {
                val quickDepositRepository = component.quickDepositRepositoryProvider.`get`()

                val gson = component.gsonProvider.`get`()

                val alternateStorage = component.alternateStorageProvider.`get`()
                QuickDepositProvider(quickDepositRepository, gson, alternateStorage) as T
            }
            91 -> {
                val quickDepositApi = component.quickDepositApiProvider.`get`()
                QuickDepositRepositoryImpl(quickDepositApi) as T
            }
            92 -> {
                val networkClient = component.networkClientProvider.`get`()

                val environment = component.environmentProvider.`get`()

                val urlUtils = component.urlUtilsProvider.`get`()

                val headers = component.headersProvider.`get`()
                QuickDepositApiImpl(networkClient, environment, urlUtils, headers) as T
            }
            93 -> {
                val analyticsTracker = component.analyticsTrackerProvider.`get`()
                FirebaseEventTracker3(analyticsTracker) as T
            }
            94 -> {
                val rewardsRepository = component.rewardsRepositoryProvider.`get`()
                RewardsStateHolder(rewardsRepository) as T
            }
            95 -> {
                val rewardsDataRepository = component.rewardsDataRepositoryProvider.`get`()

                val sdk = component.moduleConfigRegistryProvider.`get`()
                RewardsRepository(rewardsDataRepository, sdk) as T
            }
            96 -> {
                val alternateStorage = component.alternateStorageProvider.`get`()
                // Reward data is stored in the alternate key-value storage.
                val rewardStorage = RewardStorage(alternateStorage)

                val localSource = component.rewardsLocalSourceProvider.`get`()

                val statusSource = component.rewardsStatusProvider.`get`()

                val sdk = component.moduleConfigRegistryProvider.`get`()
                RewardRepositoryImpl(rewardStorage, localSource, statusSource, sdk) as T
            }
            97 -> {
                val rewardsDataSource = component.rewardsDataSourceProvider.`get`()
                CheckOptInUseCase(rewardsDataSource) as T
            }
            98 -> {
                val networkClient = component.networkClientProvider.`get`()
                GalvoLixApi(networkClient) as T
            }
            99 -> {
                val rewardsDataSource = component.rewardsDataSourceProvider.`get`()

                CheckRewardUseCase(rewardsDataSource) as T
            }
            else -> throw AssertionError(
                caseIndex

            )
        }
    }
}
