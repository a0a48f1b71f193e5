package app.di

import android.app.Application
import android.content.Context
import account.quickdeposit.AgeVerificationGuard
import app.config.requirement.ConfigRequirement
import app.config4.RemoteFeatureConfigurationProvider
import Be.IntentWrapper
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl
import account.quickdeposit.LoggedInGuard
import app.config4.ApplicationInitializer
import app.features.AppFeatureConfig
import app.modules.ModuleConfigRegistry
import app.session.SessionStorageImpl
import com.google.common.collect.ImmutableSet
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.routing.RouteRuleOrchestrator
import core.features.CoreFeatureDefaults
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import json.JsonConverter
import encoding.JsonEncoding
import geo.routing.GeoComplyRequirement
import geo.routing.GeoVerificationRequirement
import keyvalue.KeyValueStorage
import keyvalue.KeyValueStorage2
import login.LoginStorage
import renlenex.coreOfflineConfig
import routing.RouteRequirementChecker
import storage.SharedPreferencesStorage
import tracking2.TrackingStorage
import trackingstorage.TrackingStorageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config4.AppBuildConfig
import app.environment2.EnvironmentHolder
import app.state2.FirebaseRemoteConfigSource
import appsettings.AppConfigurationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.android.gms.wallet.WalletConstants
import com.velnedex.ballybet.features.configuration.firebase.data.di.FirebaseRemoteConfigSettingsModule
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseCdnUrlRepository
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseUnderMaintenanceSettingRepository
import config.RemoteConfigDefaultsProvider
import environment.EnvironmentManager
import environment.EnvironmentProvider
import firebase.FirebaseUnderMaintenanceConfigProvider
import vertical.VerticalProvider
import app.util.ExternalIntentLauncher
import utils.IntentUtils
import events.EventFlowHub
import events.EventHandler
import timeouts.OnTimeOutProvider
import android.webkit.WebSettings
import android.webkit.WebView
import app.attribution.HeadersProvider
import app.network.RetrofitProvider
import app.update.UpdateDependencies
import app.util.DateFormatHelper
import app.util.TimezoneConverter
import appsettings.ApiHeaderProvider
import appsettings.DeviceDetailsProvider
import appsettings.UserAgentProvider
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.core.managers.configuration.FeatureConfigurationManager
import com.velnedex.ballybet.features.configuration.remote.RemoteAppConfigRepository
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.network.retrofit.interceptor.CachingInterceptor
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import configsource.RemoteConfigSource
import device.DeeplinkPathProvider
import http.HttpRequestService
import network.client.NetworkClient
import okhttp3.OkHttpClient
import osversion.OsVersionProvider
import provider.FeatureSwitchApplier
import reporting.NetworkErrorReporter
import utils.DateUtils2
import app.settings.ConstantProvider
import android.webkit.CookieManager
import app.cookies.CookieJarImpl
import app.repository.ConstantsRepository
import app.repository.WalletRepository
import app.tracking.TrackingMapper
import app.util.ResourceProvider
import appsettings.LoginFeatureProvider
import analytics.tracking.AppsFlyerIdSource
import app.attribution.NetworkUniqueTrackerProvider
import com.appsflyer.AppsFlyerLib
import com.velnedex.ballybet.features.account.data.repository.LogoutRepository
import com.velnedex.ballybet.features.account.data.repository.SessionRepository
import com.velnedex.ballybet.features.account.domain.usecases.logout.helper.LogoutActionsHelper
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateChangeObservable
import com.velnedex.ballybet.routing.Router
import login.ObserveLoggedInStatusUseCase
import logout.LogoutActions
import logout.LogoutUseCase
import routes.RoutesAggregator
import routing.Router2
import session.auth.LogoutRequester
import tracking.AppsFlyerIdProvider
import featureflags.HeaderParser
import storage.SharedStorageProvider
// deep links
import app.deeplink.DeepLinkExecutor
import app.deeplink.DeeplinkProvider
import app.deeplink.SportsDeeplinkHandler
import app.deeplink.CasinoDeeplinkMapper
import app.deeplink.AppDeeplinkMapper
import vertical.VerticalInitStateProvider
import account.quickdeposit.LastLoginToastNotifier
import app.config4.RemoteConfig
import app.state.StateProvider
import com.velnedex.ballybet.features.account.data.api.login.LoginApi
import com.velnedex.ballybet.features.account.data.provider.QuickDepositProvider
import repository.PromotionsDataSource
import state.source.StateSource
import app.geo.PaymentGroupsProvider
import app.galvolix.config.RewardContext
import app.galvolix.config.RewardService
import app.state3.CountrySelectedManager
import app.state3.EnvironmentStateHolder
import app.validation.FieldValidator
import app.validation.RegistrationFieldValidator
import com.velnedex.ballybet.features.account.data.session.SessionSynchronizer
import com.velnedex.ballybet.features.registration.data.network.RegistrationApi
import com.velnedex.ballybet.features.registration.domain.usecases.VerifyEmailUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.VerifyUsernameUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.registerUser.RegisterUserUseCase
import com.velnedex.ballybet.features.registration.presentation.viewmodel.manager.registration.RegistrationManager
import dates.RegistrationDateHelper
import registration2.RegisterUserStatusMapper
import registration2.RegisterUserStatusMapper2
import app.fetch.CachedStringFetcher
import app.fetch.LocalStringFetcher
import app.fetch.RemoteStringFetcher
import com.velnedex.ballybet.features.registration.domain.usecases.GetEmailDomainSuggestionsUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.GetSuggestedUsernamesUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.addressSearch.GetAddressUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.addressSearch.GetPotentialAddressesGroupUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.addressSearch.GetPotentialAddressesUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.offerCode.VerifyOfferCodeUseCase
import com.velnedex.ballybet.features.registration.presentation.viewmodel.manager.addressSearch.AddressSearchManager
import offer.VerifyOfferCodeResponseMapper
import offer.VerifyOfferCodeResponseMapperImpl
import registration.address.AddressMapper
import registration.address.AddressSearchMapper
import com.velnedex.ballybet.features.registration.domain.usecases.GetRegistrationConfigurationUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.sharedConfig.GetSharedConfigUseCase
import com.velnedex.ballybet.library.localisation.data.network.api.LocalisationApi
import com.velnedex.ballybet.library.localisation.domain.usecase.FetchLocalisedStringsUseCase
import com.velnedex.ballybet.library.localisation.domain.usecase.ProvideLocalisedStringsUseCase
import localisation.LocalisedStringsUseCase
import registrationcomponents.ComponentFactoryImpl
import remoteconfig.RemoteSharedConfigMapper
import requestinfo.RequestInfoProvider
import usecase.RegistrationConfigUseCase
import usecase.SharedConfigUseCase
import validationmapping.ValidationRemoteConfigurationMapperImpl
import app.config3.UseCaseHolder
import com.velnedex.ballybet.core.managers.xmpp.XmppManager
import com.velnedex.ballybet.libraries.session_reminder.data.SessionTimerManager
import gameevent.ObserveGameEventStatusUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * Root dependency container (Hilt's SingletonC): the bindings whose classes are in the build. The
 * rest of the container, with the classes its bindings build, waits in AppComponent.2.kt (pending)
 * and joins this class binding by binding, keeping each binding id.
 */
class AppComponent(
    applicationHolder: ApplicationContextModule,
) : ComponentBase() {
    @JvmField val singletonComponent: AppComponent = this
    @JvmField val applicationHolder: ApplicationContextModule
    /**
     * This field and navigationHandlerProvider share the type argument KeyValueStorage but use
     * different ids (9 and 21). They are separate bindings, so swapping the ids hands each
     * consumer the other's storage.
     */
    val promotionProvider: Provider<KeyValueStorage>
    val storageProvider: Provider<KeyValueStorage>
    val alternateStorageProvider: Provider<KeyValueStorage>
    val storedLoginProvider: Provider<LoginStorage>
    @JvmField val moduleConfigRegistryProvider: Provider<ModuleConfigRegistry>
    @JvmField val trackingStorageManagerProvider: Provider<TrackingStorageManager>
    @JvmField internal val routeRuleOrchestratorProvider: Provider<RouteRuleOrchestrator>

    // the launcher's bindings (environment, build values, remote config, maintenance flag)
    @JvmField val environmentProvider: Provider<EnvironmentProvider>
    @JvmField val appBuildConfigProvider: Provider<AppBuildConfig>
    @JvmField internal val remoteConfigSourceProvider: Provider<FirebaseRemoteConfigSource>
    @JvmField internal val cdnUrlProvider: Provider<FirebaseCdnUrlRepository>
    @JvmField internal val maintenanceConfigProvider: Provider<FirebaseUnderMaintenanceConfigProvider>
    @JvmField val intentUtilsProvider: Provider<IntentUtils>
    @JvmField val eventHandlerProvider: Provider<EventHandler>
    @JvmField val onTimeOutProvider: Provider<OnTimeOutProvider>
    // the network client and the app configuration manager the launcher runs its startup on
    @JvmField val networkClientProvider: Provider<NetworkClient>
    @JvmField val httpRequestServiceProvider: Provider<HttpRequestService>
    @JvmField val retrofitProvider: Provider<RetrofitProvider>
    @JvmField val okHttpClientProvider: Provider<OkHttpClient>
    @JvmField val cachingInterceptorProvider: Provider<CachingInterceptor>
    @JvmField val dateFormatHelperProvider: Provider<DateUtils2>
    @JvmField val headersProvider: Provider<HeadersProvider>
    @JvmField val urlUtilsProvider: Provider<UrlUtils>
    @JvmField val appConfigurationManagerProvider: Provider<AppConfigurationManager>
    @JvmField val configSourceProvider: Provider<RemoteConfigSource>
    @JvmField val configRepositoryProvider: Provider<FeatureSwitchApplier>
    /** The site settings (lobby, help, server time URLs) the environment configuration fills in. */
    @JvmField val constantProvider: Provider<ConstantProvider>
    // the session (logged-in status, logout) and the launcher's router and state changes
    @JvmField val cookieJarProvider: Provider<CookieJarImpl>
    @JvmField val networkUniqueTrackerProvider: Provider<NetworkUniqueTrackerProvider>
    @JvmField val appsFlyerIdSourceProvider: Provider<AppsFlyerIdSource>
    @JvmField val appsFlyerLibProvider: Provider<AppsFlyerLib>
    @JvmField internal val sessionRepositoryProvider: Provider<SessionRepository>
    @JvmField val logoutRepositoryProvider: Provider<LogoutRepository>
    @JvmField val logoutActionsProvider: Provider<LogoutActions>
    @JvmField val logoutUseCaseProvider: Provider<LogoutUseCase>
    @JvmField val observeLoggedInStatusUseCaseProvider: Provider<ObserveLoggedInStatusUseCase>
    @JvmField val routerProvider: Provider<Router2>
    @JvmField val stateChangeObservableProvider: Provider<StateChangeObservable>
    // the app's one vertical-choice channel (the selection screen emits, the launcher's handler stores)
    @JvmField val verticalSelectionObservableProvider:
        Provider<com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable>

    // the cookie consent store
    @JvmField val sharedStorageProvider: Provider<SharedStorageProvider>

    // the lobby cache (the launcher's state change clears it)
    @JvmField val cacheApiProvider: Provider<X6.CacheApi>

    // deep links (the verticals' link channels, which verticals are set up, the handlers)
    @JvmField internal val deeplinkProvider: Provider<DeeplinkProvider>
    @JvmField val verticalStateProvider: Provider<VerticalInitStateProvider>
    @JvmField val deepLinkExecutorProvider: Provider<DeepLinkExecutor>
    // the login view model's chain (account API, rewards state, quick-deposit fallback,
    // last-login toast, the marketing-suppression switch); ids 90-99 as AppComponent.2.kt gives them
    @JvmField val loginApiProvider: Provider<LoginApi>
    @JvmField val lastLoginToastProvider: Provider<LastLoginToastNotifier>
    @JvmField val remoteConfigProvider: Provider<RemoteConfig>
    @JvmField val quickDepositProvider: Provider<PromotionsDataSource>
    @JvmField val quickDepositRepositoryProvider: Provider<app.flow.FlowSource>
    @JvmField val quickDepositApiProvider: Provider<app.repository.QuickDepositApi>
    @JvmField val rewardsStateProvider: Provider<StateSource>
    @JvmField val rewardsDataRepositoryProvider: Provider<StateProvider>
    @JvmField val rewardsOptInProvider: Provider<app.data.source.SuspendDataSource>
    @JvmField val rewardsDataSourceProvider: Provider<data.sync.CoroutineStateSource>
    @JvmField val rewardsBalanceProvider: Provider<app.data.source.BallyRewardUseCase>
    // the states' polygons the geofence checks against
    @JvmField val paymentGroupsProvider: Provider<PaymentGroupsProvider>
    // the registration API (over the network client, the environment and the chosen
    // country), its use cases and the form's manager
    @JvmField val countrySelectedManagerProvider: Provider<CountrySelectedManager>
    @JvmField val rewardServiceProvider: Provider<RewardService>
    @JvmField val registerUserStatusMapperProvider: Provider<RegisterUserStatusMapper>
    @JvmField val registerUserUseCaseProvider: Provider<RegisterUserUseCase>
    @JvmField val verifyEmailUseCaseProvider: Provider<VerifyEmailUseCase>
    @JvmField val verifyUsernameUseCaseProvider: Provider<VerifyUsernameUseCase>
    @JvmField val fieldValidatorProvider: Provider<FieldValidator>
    @JvmField val registrationManagerProvider: Provider<RegistrationManager>
    // the Braze push handler (the push manager's Braze side) and the SDK-auth token source it signs the member in with
    @JvmField val brazePushNotificationHandlerProvider: Provider<app.push.PushHandler>
    @JvmField val brazeDataSourceProvider: Provider<app.remote.ResourceFetcher>
    @JvmField val brazeApiProvider: Provider<api.BrazeApi>
    // offer codes, suggestions and the address finder
    @JvmField val verifyOfferCodeResponseMapperProvider: Provider<VerifyOfferCodeResponseMapper>
    @JvmField val verifyOfferCodeUseCaseProvider: Provider<VerifyOfferCodeUseCase>
    @JvmField val suggestedUsernamesUseCaseProvider: Provider<GetSuggestedUsernamesUseCase>
    @JvmField val emailDomainSuggestionsUseCaseProvider: Provider<GetEmailDomainSuggestionsUseCase>
    @JvmField val addressSearchMapperProvider: Provider<AddressSearchMapper>
    @JvmField val potentialAddressesUseCaseProvider: Provider<CachedStringFetcher>
    @JvmField val potentialAddressesGroupUseCaseProvider: Provider<LocalStringFetcher>
    @JvmField val addressUseCaseProvider: Provider<RemoteStringFetcher>
    @JvmField val addressSearchManagerProvider: Provider<AddressSearchManager>
    // the form's configuration (native form, validation rules, shared config, email
    // domains) and the localised strings it reads
    @JvmField val localisedStringsUseCaseProvider: Provider<LocalisedStringsUseCase>
    @JvmField val sharedConfigUseCaseProvider: Provider<SharedConfigUseCase>
    @JvmField val registrationConfigUseCaseProvider: Provider<RegistrationConfigUseCase>
    // the casino SDK facade (SharedSdk) and what it hands on to: the HTTP client, the
    // session, the casino storage and the route checks (ids as AppComponent.2.kt gives them)
    @JvmField val httpRequestClientProvider: Provider<api.HttpRequestClient>
    @JvmField val sessionSourceProvider: Provider<app.session3.SessionSource>
    @JvmField val casinoStorageProvider: Provider<casinostorage.CasinoStorage>
    @JvmField val verifyRouteUseCaseProvider: Provider<routes.VerifyRouteUseCase>
    @JvmField val sharedSdkProvider: Provider<sdk.SharedSdk>
    // the push manager (146), which hands a message to Braze or to the campaign handler (114)
    // by feature flag and which the push messaging service is injected with
    @JvmField val adobePushNotificationHandlerProvider: Provider<app.push.PushHandler>
    @JvmField val pushNotificationManagerProvider: Provider<app.push.PushListener>
    // what the verticals' holders carry: the anti-bot token source (7, as AppComponent.2.kt
    // gives it), the XMPP connection, the menu's session timer, the keep-alive call, the game-status
    // channel the game sends on and the session reminders observe; the use-case holder
    @JvmField val lorroNoHandlerProvider: Provider<antibot.AdvancedLorroNoHandler>
    @JvmField val xmppManagerProvider: Provider<XmppManager>
    @JvmField val sessionTimerManagerProvider: Provider<SessionTimerManager>
    @JvmField val keepAliveFetcherProvider: Provider<app.coroutines2.SuspendFetcher>
    @JvmField val gameEventStatusProvider: Provider<ObserveGameEventStatusUseCase>
    @JvmField val useCaseHolderProvider: Provider<UseCaseHolder>
    // the acquisition trackers (AppsFlyer, Income Access over the app's network client) by their app flags
    @JvmField val acquisitionTrackerProvider: Provider<acquisition.AcquisitionTracker>
    // the vertical's event handlers (events, acquisition and analytics trackers, XMPP debug
    // notices, anti-bot token source, micro-app events)
    @JvmField val eventHandlersProvider: Provider<app.config3.EventHandlers>
    // the session reminders (201, as AppComponent.2.kt gives it)
    @JvmField val sessionReminderManagerProvider: Provider<sessionreminder.SessionReminderController>
    // the analytics tracker (38): Firebase events carrying the shared params (39) read from the
    // environment and the signed-in member (40)
    @JvmField val firebaseAnalyticsProvider: Provider<com.google.firebase.analytics.FirebaseAnalytics>
    @JvmField val trackingDataProvider: Provider<tracking.TrackingDataProvider>
    @JvmField val trackingParamsSourceProvider: Provider<tracking.TrackingParamsSource>
    @JvmField val analyticsTrackerProvider: Provider<app.tracking4.AnalyticsTracker>
    // Google Pay (133), one handler that the web page registers for the payment result and
    // its micro-app bridges hand the page's messages to
    @JvmField val googlePayHandlerProvider: Provider<app.googlepay.GooglePayHandler>
    // onboarding (the pages document, whether it is completed, the consent step), id as AppComponent.2.kt gives it
    @JvmField val onBoardingManagerProvider: Provider<onboarding.OnBoardingManager>
    // the tab and route channel between the sports vertical and its micro-app (56, as AppComponent.2.kt gives it)
    @JvmField val navigationConnectorProvider: Provider<navigation.NavigationConnector>
    // the MFE kit's two buses, one each that a micro-app screen's web view and view
    // model share: its page's load signal (139, as AppComponent.2.kt gives it) and its page's messages
    @JvmField val mfeEventBusProvider: Provider<app.mfe.webview.MfeEventBus>
    @JvmField val mfeMessageBusProvider: Provider<mfe.MfeMessageBus>
    // the verticals' manager holder (geofencing, XMPP, session reminders and timer, onboarding,
    // configuration) and the micro-app buses their view models collect
    @JvmField val managerHolderProvider: Provider<app.config3.ManagerHolder>
    @JvmField val mfeActionBusProvider: Provider<mfe.MfeActionBus>
    @JvmField val mfeNavigationBusProvider: Provider<mfe.MfeNavigationBus>
    // the casino's side of a link handed over from outside its screens (the rewards hub's)
    @JvmField val casinoNavigationConnectorProvider:
        Provider<com.velnedex.ballybet.casino.shared.presentation.navigation.connector.CasinoNavigationConnector>
    // the games' jackpots (the provider and its source, 184-186, the timed and regular
    // tickers, 281-282, and the router screens follow them through, 280, as AppComponent.2.kt gives them)
    @JvmField val jackpotsProvider: Provider<contract.JackpotsProvider2>
    @JvmField val jackpotsRepositoryProvider: Provider<datasource.JackpotDataSource>
    @JvmField val timedJackpotHandlerProvider: Provider<com.velnedex.ballybet.casino.lobby.domain.jackpot.handler.JackpotHandler>
    @JvmField val regularJackpotHandlerProvider: Provider<com.velnedex.ballybet.casino.lobby.domain.jackpot.handler.JackpotHandler>
    @JvmField val jackpotManagerProvider: Provider<jackpot.JackpotManager>
    // the network lifecycle callbacks MainApplication registers (0, as AppComponent.2.kt gives it)
    @JvmField val connectionStatusSourceProvider: Provider<com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks>
    // AppsFlyer at start (its deep-link listener over the app's deep-link handlers, its key)
    @JvmField val deepLinkListenerProvider: Provider<app.deeplink.DeepLinkListener>
    @JvmField val trackingConfigurationProvider: Provider<tracking.appsflyer.TrackingConfigurationProvider>
    // the reality check's alert intervals, counted by the EU reminder and read by the reminder popup
    @JvmField val alertIntervalTrackerProvider: Provider<reminder.AlertIntervalTracker>
    // the member's session as screens observe it, one for the app (47, as AppComponent.2.kt
    // gives it), so the marketing-suppression checker reads what the screens keep current
    @JvmField val observeSessionDataUseCaseProvider: Provider<com.velnedex.ballybet.features.account.domain.usecases.session.ObserveSessionDataUseCase>
    // the daily free games' count-down to the end of the day (173, as AppComponent.2.kt gives it)
    @JvmField val dfgTimerProvider: Provider<com.velnedex.ballybet.casino.lobby.domain.dfg.timer.DfgTimer>
    // the jackpot groups' totals, one store for the app: the jackpot source (185) fills
    // it and the lobby's legendary sections read it
    @JvmField val jackpotExtrasProvider: Provider<jackpot.JackpotExtrasProvider>
    // the live bingo rooms' feed (177, as AppComponent.2.kt gives it), one socket for the app
    @JvmField val bingoXmppManagerProvider: Provider<com.velnedex.ballybet.casino.lobby.data.network.bingo.manager.BingoXmppManager>
    // the last played game's bar source, one for the app (294, as AppComponent.2.kt gives it)
    @JvmField val lastPlayedGameProvider: Provider<com.velnedex.ballybet.casino.game.domain.provider.LastPlayedGameProviderImpl>
    // the casino popups' way back off the current page (590), which the casino activity carries out
    @JvmField val casinoNavigatorConnectorProvider: Provider<casino.navigation.CasinoNavigatorConnector>

    init {
        this.applicationHolder = applicationHolder
        this.moduleConfigRegistryProvider = ComponentProvider(this, 6)
        this.promotionProvider = ComponentProvider(this, 9)
        // The storage and cache storage SessionStorageImpl (41) and TrackingStorage (37) read. The
        // file-backed store of id 21 waits with its FileStorage, so both are the preferences
        // store of id 9 for now.
        this.storageProvider = promotionProvider
        this.alternateStorageProvider = promotionProvider
        this.trackingStorageManagerProvider = DoubleCheck.provider(ComponentProvider(this, 37))
        this.storedLoginProvider = DoubleCheck.provider(ComponentProvider(this, 41))
        this.routeRuleOrchestratorProvider = DoubleCheck.provider(ComponentProvider(this, 46))
        this.environmentProvider = DoubleCheck.provider(ComponentProvider(this, 8))
        this.appBuildConfigProvider = DoubleCheck.provider(ComponentProvider(this, 19))
        this.remoteConfigSourceProvider = DoubleCheck.provider(ComponentProvider(this, 400))
        this.cdnUrlProvider = DoubleCheck.provider(ComponentProvider(this, 401))
        this.maintenanceConfigProvider = DoubleCheck.provider(ComponentProvider(this, 402))
        this.intentUtilsProvider = ComponentProvider(this, 403)
        this.eventHandlerProvider = DoubleCheck.provider(ComponentProvider(this, 404))
        this.onTimeOutProvider = DoubleCheck.provider(ComponentProvider(this, 405))
        // ids as AppComponent.2.kt gives them
        this.dateFormatHelperProvider = ComponentProvider(this, 24)
        this.cachingInterceptorProvider = ComponentProvider(this, 23)
        this.urlUtilsProvider = ComponentProvider(this, 34)
        this.headersProvider = DoubleCheck.provider(ComponentProvider(this, 31))
        this.okHttpClientProvider = DoubleCheck.provider(ComponentProvider(this, 5))
        this.retrofitProvider = DoubleCheck.provider(ComponentProvider(this, 4))
        this.httpRequestServiceProvider = ComponentProvider(this, 3)
        this.networkClientProvider = ComponentProvider(this, 2)
        this.configSourceProvider = DoubleCheck.provider(ComponentProvider(this, 43))
        this.configRepositoryProvider = DoubleCheck.provider(ComponentProvider(this, 44))
        this.appConfigurationManagerProvider = DoubleCheck.provider(ComponentProvider(this, 42))
        this.constantProvider = DoubleCheck.provider(ComponentProvider(this, 406))
        this.appsFlyerLibProvider = ComponentProvider(this, 30)
        this.appsFlyerIdSourceProvider = DoubleCheck.provider(ComponentProvider(this, 29))
        this.networkUniqueTrackerProvider = DoubleCheck.provider(ComponentProvider(this, 28))
        this.cookieJarProvider = DoubleCheck.provider(ComponentProvider(this, 26))
        this.sessionRepositoryProvider = DoubleCheck.provider(ComponentProvider(this, 48))
        this.logoutRepositoryProvider = DoubleCheck.provider(ComponentProvider(this, 65))
        this.logoutActionsProvider = ComponentProvider(this, 407)
        this.logoutUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 408))
        this.observeLoggedInStatusUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 409))
        this.routerProvider = DoubleCheck.provider(ComponentProvider(this, 85))
        this.stateChangeObservableProvider = DoubleCheck.provider(ComponentProvider(this, 410))
        this.verticalSelectionObservableProvider = DoubleCheck.provider(ComponentProvider(this, 151))
        this.sharedStorageProvider = DoubleCheck.provider(ComponentProvider(this, 27))
        this.cacheApiProvider = DoubleCheck.provider(ComponentProvider(this, 150))
        // deep links
        this.deeplinkProvider = DoubleCheck.provider(ComponentProvider(this, 55))
        this.verticalStateProvider = DoubleCheck.provider(ComponentProvider(this, 412))
        this.deepLinkExecutorProvider = DoubleCheck.provider(ComponentProvider(this, 54))
        this.loginApiProvider = ComponentProvider(this, 600)
        this.lastLoginToastProvider = DoubleCheck.provider(ComponentProvider(this, 601))
        this.remoteConfigProvider = ComponentProvider(this, 602)
        this.quickDepositApiProvider = ComponentProvider(this, 92)
        this.quickDepositRepositoryProvider = ComponentProvider(this, 91)
        this.quickDepositProvider = DoubleCheck.provider(ComponentProvider(this, 90))
        this.rewardsDataSourceProvider = DoubleCheck.provider(ComponentProvider(this, 98))
        this.rewardsOptInProvider = DoubleCheck.provider(ComponentProvider(this, 97))
        this.rewardsBalanceProvider = DoubleCheck.provider(ComponentProvider(this, 99))
        this.rewardsDataRepositoryProvider = DoubleCheck.provider(ComponentProvider(this, 96))
        this.rewardsStateProvider = DoubleCheck.provider(ComponentProvider(this, 95))
        this.paymentGroupsProvider = DoubleCheck.provider(ComponentProvider(this, 730))
        this.countrySelectedManagerProvider = DoubleCheck.provider(ComponentProvider(this, 310))
        this.rewardServiceProvider = DoubleCheck.provider(ComponentProvider(this, 309))
        this.registerUserStatusMapperProvider = DoubleCheck.provider(ComponentProvider(this, 311))
        this.registerUserUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 308))
        this.verifyEmailUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 324))
        this.verifyUsernameUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 325))
        this.fieldValidatorProvider = DoubleCheck.provider(ComponentProvider(this, 326))
        this.registrationManagerProvider = DoubleCheck.provider(ComponentProvider(this, 323))
        this.brazeApiProvider = DoubleCheck.provider(ComponentProvider(this, 125))
        this.brazeDataSourceProvider = DoubleCheck.provider(ComponentProvider(this, 124))
        this.brazePushNotificationHandlerProvider = DoubleCheck.provider(ComponentProvider(this, 121))
        this.verifyOfferCodeResponseMapperProvider = DoubleCheck.provider(ComponentProvider(this, 313))
        this.verifyOfferCodeUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 312))
        this.suggestedUsernamesUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 314))
        this.emailDomainSuggestionsUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 316))
        this.addressSearchMapperProvider = DoubleCheck.provider(ComponentProvider(this, 329))
        this.potentialAddressesUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 331))
        this.potentialAddressesGroupUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 328))
        this.addressUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 330))
        this.addressSearchManagerProvider = DoubleCheck.provider(ComponentProvider(this, 327))
        this.localisedStringsUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 319))
        this.sharedConfigUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 321))
        this.registrationConfigUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 315))
        this.httpRequestClientProvider = DoubleCheck.provider(ComponentProvider(this, 59))
        this.sessionSourceProvider = DoubleCheck.provider(ComponentProvider(this, 61))
        this.casinoStorageProvider = DoubleCheck.provider(ComponentProvider(this, 71))
        this.verifyRouteUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 79))
        this.sharedSdkProvider = DoubleCheck.provider(ComponentProvider(this, 550))
        this.adobePushNotificationHandlerProvider = DoubleCheck.provider(ComponentProvider(this, 114))
        this.pushNotificationManagerProvider = DoubleCheck.provider(ComponentProvider(this, 146))
        this.lorroNoHandlerProvider = DoubleCheck.provider(ComponentProvider(this, 7))
        this.xmppManagerProvider = DoubleCheck.provider(ComponentProvider(this, 500))
        this.sessionTimerManagerProvider = DoubleCheck.provider(ComponentProvider(this, 501))
        this.keepAliveFetcherProvider = ComponentProvider(this, 502)
        this.gameEventStatusProvider = DoubleCheck.provider(ComponentProvider(this, 503))
        this.useCaseHolderProvider = ComponentProvider(this, 504)
        this.acquisitionTrackerProvider = DoubleCheck.provider(ComponentProvider(this, 505))
        this.eventHandlersProvider = ComponentProvider(this, 506)
        this.sessionReminderManagerProvider = DoubleCheck.provider(ComponentProvider(this, 201))
        this.firebaseAnalyticsProvider = DoubleCheck.provider(ComponentProvider(this, 45))
        this.trackingDataProvider = DoubleCheck.provider(ComponentProvider(this, 40))
        this.trackingParamsSourceProvider = DoubleCheck.provider(ComponentProvider(this, 39))
        this.analyticsTrackerProvider = DoubleCheck.provider(ComponentProvider(this, 38))
        this.googlePayHandlerProvider = DoubleCheck.provider(ComponentProvider(this, 133))
        this.onBoardingManagerProvider = DoubleCheck.provider(ComponentProvider(this, 200))
        this.navigationConnectorProvider = DoubleCheck.provider(ComponentProvider(this, 56))
        this.mfeEventBusProvider = DoubleCheck.provider(ComponentProvider(this, 139))
        this.mfeMessageBusProvider = DoubleCheck.provider(ComponentProvider(this, 650))
        this.managerHolderProvider = ComponentProvider(this, 507)
        this.mfeActionBusProvider = DoubleCheck.provider(ComponentProvider(this, 508))
        this.mfeNavigationBusProvider = DoubleCheck.provider(ComponentProvider(this, 509))
        this.casinoNavigationConnectorProvider = DoubleCheck.provider(ComponentProvider(this, 560))
        this.jackpotsProvider = DoubleCheck.provider(ComponentProvider(this, 184))
        this.jackpotsRepositoryProvider = DoubleCheck.provider(ComponentProvider(this, 185))
        this.jackpotManagerProvider = DoubleCheck.provider(ComponentProvider(this, 280))
        this.timedJackpotHandlerProvider = DoubleCheck.provider(ComponentProvider(this, 281))
        this.regularJackpotHandlerProvider = DoubleCheck.provider(ComponentProvider(this, 282))
        this.connectionStatusSourceProvider = DoubleCheck.provider(ComponentProvider(this, 0))
        this.deepLinkListenerProvider = DoubleCheck.provider(ComponentProvider(this, 53))
        this.trackingConfigurationProvider = DoubleCheck.provider(ComponentProvider(this, 413))
        this.alertIntervalTrackerProvider = DoubleCheck.provider(ComponentProvider(this, 414))
        this.observeSessionDataUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 47))
        this.dfgTimerProvider = DoubleCheck.provider(ComponentProvider(this, 173))
        this.jackpotExtrasProvider = DoubleCheck.provider(ComponentProvider(this, 575))
        this.bingoXmppManagerProvider = DoubleCheck.provider(ComponentProvider(this, 177))
        this.lastPlayedGameProvider = DoubleCheck.provider(ComponentProvider(this, 294))
        this.casinoNavigatorConnectorProvider = DoubleCheck.provider(ComponentProvider(this, 590))
    }

    /**
     * The child builder gets singletonComponent so bindings created below it can reach the
     * providers held here.
     */
    override fun retainedComponentBuilder(): RetainedComponentBuilder = RetainedComponentBuilder(singletonComponent)

    /**
     * Every get() below runs during injection, so all of these bindings are built when the
     * application is injected. The checkers and initializers whose classes are not in the build
     * yet wait in AppComponent.2.kt.
     */
    override fun injectMainApplication(application: MainApplication) {
        application.routeRuleOrchestrator = routeRuleOrchestratorProvider.get()
        // Guava's ImmutableSet keeps insertion order and drops later elements equal to earlier
        // ones, so checkers iterate in the order written here; a null element makes of() throw
        // NullPointerException.
        application.statusProviderCallbacks = ImmutableSet.of<RouteRequirementChecker>(
            LoggedInGuard(storedLoginProvider.get()),
            GeoComplyRequirement(moduleConfigRegistryProvider.get(), storageProvider.get()),
            GeoVerificationRequirement(moduleConfigRegistryProvider.get(), storageProvider.get()),
            // the age and vault checks; the marketing-suppression checker
            AgeVerificationGuard(storedLoginProvider.get(), moduleConfigRegistryProvider.get()),
            account.quickdeposit.MarketingSuppressionGuard(observeSessionDataUseCaseProvider.get()),
            ConfigRequirement(RemoteFeatureConfigurationProvider(moduleConfigRegistryProvider.get())),
        )
        // the push manager (the one the messaging service gets) and the network callbacks;
        // AppsFlyer first, as AppComponent.2.kt orders them
        application.applicationDependantInitializer = ImmutableSet.of<ApplicationInitializer>(
            tracking.appsflyer.AppsFlyerInitializer(
                deepLinkListenerProvider.get(), trackingConfigurationProvider.get(), appsFlyerLibProvider.get(),
                tracking.appsflyer.AppsFlyerLaunchListener(),
            ),
            pushNotificationManagerProvider.get() as ApplicationInitializer,
        )
        application.lifecycleHandler = connectionStatusSourceProvider.get()
        application.trackingStorageManager = trackingStorageManagerProvider.get()
        // the install-referrer lookup, tracked through the analytics tracker
        application.googleInstallReferrerManager = tracking2.InstallReferrerTracker(
            applicationHolder.context, trackingStorageManagerProvider.get() as TrackingStorage, analyticsTrackerProvider.get()
        )
    }

    /**
     * Always empty; ImmutableSet.of() with no arguments returns Guava's shared empty set.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = ImmutableSet.of()

    /**
     * As with retainedComponentBuilder, the service builder shares this component's singletons.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentBuilder(singletonComponent)

    // built anew for each caller, as getUpdateDependencies does in AppComponent.2.kt.
    fun updateDependencies(): UpdateDependencies =
        UpdateDependencies(appBuildConfigProvider.get(), OsVersionProvider(), moduleConfigRegistryProvider.get())

    // a new navigator, with its own IntentWrapper, for each screen that opens others; its
    // router calls run in the process's lifecycle scope
    fun createFeatureNavigator(): FeatureNavigatorImpl = FeatureNavigatorImpl(
        routerProvider.get(),
        environmentProvider.get(),
        cookieJarProvider.get(),
        eventHandlerProvider.get(),
        IntentWrapper(),
        analyticsTrackerProvider.get(),
        routing.QuickDepositRouteResolver(quickDepositProvider.get()),
        ProcessLifecycleOwner.get().lifecycleScope,
        RemoteFeatureConfigurationProvider(moduleConfigRegistryProvider.get()),
        observeLoggedInStatusUseCaseProvider.get()
    )

    /** A new WebView's settings on each call (a WebView needs a thread with a Looper). */
    fun webSettings(): WebSettings = WebView(applicationHolder.context).settings

    /**
     * Carries only the component and an id; the id is what tells one binding from another.
     * caseIndex picks the branch that builds the object; each call rebuilds it.
     */
    class ComponentProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val caseIndex: Int
    ) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (caseIndex) {
            // The module configs in the build; the others case 6 lists wait in AppComponent.2.kt
            // with their classes. Each FeatureConfig holds its own flags, so every registry built
            // here reads and switches the same flags.
            6 -> ModuleConfigRegistry(
                listOf(
                    CoreFeatureDefaults.coreConfig,
                    coreOfflineConfig,
                    AppFeatureConfig.config,
                    app.features.geolocation.config,
                    app.features.ballyrewards.config,
                    // the account module (login v2, OTP setup, marketing suppression, ...)
                    config.AccountConfigProvider.config,
                    // the network module (bot protection), which the state-specific configs check
                    networkmodule.NetworkModuleConfiguration.configuration,
                    // the Braze and campaign push modules, whose flags the push manager reads
                    app.braze.features.BrazePushDefaults.config,
                    com.velnedex.ballybet.push.featureconfig.AdobePushDefaults.config,
                )
            ) as T
            403 -> ExternalIntentLauncher(component.applicationHolder.context) as T
            404 -> EventFlowHub() as T
            405 -> OnTimeOutProvider() as T
            9 -> {
                val context = component.applicationHolder.context

                Preconditions.checkNotNull(context)
                // This KeyValueStorage2 is backed by SharedPreferences, while case 21 builds the
                // same type over FileStorage. Both use the same converter and encoding types, but
                // their data is kept apart.
                val storage = SharedPreferencesStorage(context)

                val converter = JsonConverter()

                val encoding = JsonEncoding()

                KeyValueStorage2(storage, converter, encoding) as T
            }
            37 -> {
                val alternateStorage = component.alternateStorageProvider.`get`()

                TrackingStorage(alternateStorage) as T
            }
            41 -> {
                val storage = component.storageProvider.`get`()

                val alternateStorage = component.alternateStorageProvider.`get`()
                SessionStorageImpl(storage, alternateStorage) as T
            }
            46 -> RouteRuleOrchestrator() as T
            // the environment the app talks to (the stored one, else the remote config's
            // CDN) and the build's values.
            8 -> EnvironmentManager(
                component.storageProvider.get(),
                // the CDN entry is read (and remote config's fetch started) where the
                // environment first reads it, not when the network callbacks build it at start
                app.environment.EnvironmentProvider(object : cdn.FirebaseCdnUrlProvider {
                    override val urls get() = component.cdnUrlProvider.get().urls
                }),
                component.appBuildConfigProvider.get(),
            ) as T
            19 -> AppConfigurationProvider(
                VerticalProvider(component.storageProvider.get()),
                component.applicationHolder.context,
                component.moduleConfigRegistryProvider.get(),
            ) as T
            // Remote config values, observed for the process's lifetime.
            400 -> FirebaseRemoteConfigSource(
                FirebaseRemoteConfig.getInstance(),
                FirebaseRemoteConfigSettingsModule().provideRemoteConfigSettings(),
                RemoteConfigDefaultsProvider(),
                ProcessLifecycleOwner.get(),
            ) as T
            401 -> FirebaseCdnUrlRepository(component.remoteConfigSourceProvider.get(), Gson(), ProcessLifecycleOwner.get()) as T
            402 -> FirebaseUnderMaintenanceConfigProvider(
                FirebaseUnderMaintenanceSettingRepository(
                    component.remoteConfigSourceProvider.get(), Gson(), ProcessLifecycleOwner.get(),
                    EnvironmentHolder(component.environmentProvider.get(), component.appBuildConfigProvider.get()),
                )
            ) as T
            // the network client (its bot-protection interceptor, FullStory's interceptors
            // and the cookie jar wait in AppComponent.2.kt with their classes) and the app
            // configuration manager.
            2 -> NetworkRequestFactoryImpl(
                component.httpRequestServiceProvider.get(), component.headersProvider.get(), json.JsonConverter(),
                component.environmentProvider.get(), cookies.HeaderParser(), component.urlUtilsProvider.get(), NetworkErrorReporter(),
            ) as T
            // each request goes through the Retrofit (and the base url) current when it is
            // made, so the clients built at start read no environment (nor the remote config's CDN)
            3 -> object : HttpRequestService {
                val service get() = component.retrofitProvider.get().getRetrofit().create(HttpRequestService::class.java)
                override suspend fun getRequest(url: String, headerMap: Map<String, String>) = service.getRequest(url, headerMap)
                override suspend fun postRequest(url: String, body: Any, headerMap: Map<String, String>) = service.postRequest(url, body, headerMap)
                override suspend fun putWithBody(url: String, body: Any, headerMap: Map<String, String>) = service.putWithBody(url, body, headerMap)
                override suspend fun deleteWithBody(url: String, body: Any, headerMap: Map<String, String>) = service.deleteWithBody(url, body, headerMap)
                override suspend fun putWithoutBody(url: String, headerMap: Map<String, String>) = service.putWithoutBody(url, headerMap)
                override suspend fun postWithoutBody(headerMap: Map<String, String>, url: String) = service.postWithoutBody(headerMap, url)
                override suspend fun headRequest(url: String, headerMap: Map<String, String>) = service.headRequest(url, headerMap)
                override suspend fun deleteRequest(url: String, headerMap: Map<String, String>) = service.deleteRequest(url, headerMap)
            } as T
            4 -> RetrofitProvider(component.okHttpClientProvider.get(), Gson(), component.environmentProvider.get()) as T
            5 -> OkHttpClient.Builder().addInterceptor(component.cachingInterceptorProvider.get()).build() as T
            23 -> CachingInterceptor(component.dateFormatHelperProvider.get(), component.storageProvider.get()) as T
            24 -> DateFormatHelper(TimezoneConverter()) as T
            31 -> ApiHeaderProvider(
                UserAgentProvider(component.webSettings()), DeeplinkPathProvider(), component.appBuildConfigProvider.get(),
                DeviceDetailsProvider(), component.storedLoginProvider.get() as SessionStorageImpl,
            ) as T
            34 -> UrlUtils(component.applicationHolder.context) as T
            42 -> AppConfigurationManager(
                component.moduleConfigRegistryProvider.get(), component.networkClientProvider.get(),
                component.configSourceProvider.get(), component.configRepositoryProvider.get(),
                component.environmentProvider.get(), component.updateDependencies(), component.cachingInterceptorProvider.get(),
            ) as T
            406 -> ConstantProvider() as T
            // the session and logout (the cookie jar over the consent store, 27)
            26 -> CookieJarImpl(
                component.environmentProvider.get(), CookieManager.getInstance(), component.sharedStorageProvider.get(),
                component.networkUniqueTrackerProvider.get(),
            ) as T
            28 -> TrackingMapper(component.appsFlyerIdSourceProvider.get()) as T
            29 -> AppsFlyerIdProvider(component.applicationHolder.context, component.appsFlyerLibProvider.get()) as T
            30 -> AppsFlyerLib.getInstance().also {
                it.setDebugLog(component.appBuildConfigProvider.get().isDebuggable())
                // the SDK's servers are this setting's host (appsflyer_host, this machine here)
                it.setHost("", component.applicationHolder.context.getString(com.velnedex.ballybet.R.string.appsflyer_host))
            } as T
            48 -> SessionRepository(
                WalletRepository(component.networkClientProvider.get(), component.storedLoginProvider.get()),
                ConstantsRepository(component.networkClientProvider.get(), component.constantProvider.get()),
                component.storedLoginProvider.get() as SessionStorageImpl, component.appConfigurationManagerProvider.get(),
            ) as T
            65 -> LogoutRepository(
                LogoutRequester(component.networkClientProvider.get()), component.storedLoginProvider.get(),
                component.cookieJarProvider.get(), LoginFeatureProvider(component.moduleConfigRegistryProvider.get()),
            ) as T
            407 -> LogoutActionsHelper(component.logoutRepositoryProvider.get(), component.sessionRepositoryProvider.get()) as T
            408 -> LogoutUseCase(component.logoutActionsProvider.get()) as T
            409 -> ObserveLoggedInStatusUseCase(component.sessionRepositoryProvider.get()) as T
            85 -> Router(
                ResourceProvider(component.applicationHolder.context.resources), component.urlUtilsProvider.get(),
                component.intentUtilsProvider.get(), component.eventHandlerProvider.get(), component.routeRuleOrchestratorProvider.get(),
                RoutesAggregator(), ProcessLifecycleOwner.get(),
            ) as T
            410 -> StateChangeObservable(ProcessLifecycleOwner.get().lifecycleScope) as T
            43 -> RemoteAppConfigRepository(component.environmentProvider.get()) as T
            44 -> FeatureConfigurationManager(
                component.moduleConfigRegistryProvider.get(), component.updateDependencies(), component.storageProvider.get(),
            ) as T
            151 -> com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable(
                ProcessLifecycleOwner.get().lifecycleScope
            ) as T
            // the consent store over the app's storage
            27 -> HeaderParser(component.storageProvider.get(), component.environmentProvider.get(), Gson()) as T
            // the lobby cache, kept in memory for the app's run
            150 -> com.velnedex.ballybet.casino.shared.data.cache.LobbyCacheApi() as T
            // deep links. The handlers in the order AppComponent.2.kt lists them.
            55 -> DeeplinkProvider() as T
            412 -> VerticalInitStateProvider() as T
            54 -> DeepLinkExecutor(
                listOf(
                    // a link naming one of the app's web pages (WebViewRoute)
                    AppDeeplinkMapper(component.deeplinkProvider.get(), VerticalProvider(component.storageProvider.get())),
                    // a link naming a casino screen, through the casino's connector
                    CasinoDeeplinkMapper(
                        component.casinoNavigationConnectorProvider.get(), component.deeplinkProvider.get(),
                        VerticalProvider(component.storageProvider.get()), component.verticalStateProvider.get(),
                    ),
                    SportsDeeplinkHandler(
                        component.deeplinkProvider.get(), component.verticalStateProvider.get(),
                        VerticalProvider(component.storageProvider.get()),
                    ),
                )
            ) as T
            // the account API, the last-login toast, the marketing-suppression switch
            600 -> LoginApi(component.networkClientProvider.get()) as T
            601 -> LastLoginToastNotifier(component.dateFormatHelperProvider.get(), component.moduleConfigRegistryProvider.get()) as T
            602 -> appsettings.MarketingSuppressionFeatureProvider(component.moduleConfigRegistryProvider.get()) as T
            // the quick-deposit fallback, its label kept in the alternate storage
            90 -> QuickDepositProvider(component.quickDepositRepositoryProvider.get(), Gson(), component.alternateStorageProvider.get()) as T
            91 -> com.velnedex.ballybet.features.account.data.repository.QuickDepositRepository(component.quickDepositApiProvider.get()) as T
            92 -> app.repository.QuickDepositRepository(
                component.networkClientProvider.get(), component.environmentProvider.get(), component.urlUtilsProvider.get(),
                component.headersProvider.get(),
            ) as T
            // the rewards state (its data cached in the alternate storage)
            95 -> rewards2.RewardsRepository(component.rewardsDataRepositoryProvider.get(), component.moduleConfigRegistryProvider.get()) as T
            96 -> com.velnedex.ballybet.features.ballyrewardhub.rewards.data.repository.RewardRepository(
                app.cache.storage.CacheStorageHolder(component.alternateStorageProvider.get()), component.rewardsOptInProvider.get(),
                component.rewardsBalanceProvider.get(), component.moduleConfigRegistryProvider.get(),
            ) as T
            97 -> com.velnedex.ballybet.features.ballyrewardhub.rewards.domain.usecase.CheckOptInUseCase(component.rewardsDataSourceProvider.get()) as T
            98 -> com.velnedex.ballybet.features.ballyrewardhub.rewards.data.network.BallyGalvoLixApi(component.networkClientProvider.get()) as T
            99 -> com.velnedex.ballybet.features.ballyrewardhub.rewards.domain.usecase.CheckBallyRewardUseCase(component.rewardsDataSourceProvider.get()) as T
            // the polygons the config manager fetched with the state-agnostic configs (read on use)
            730 -> PaymentGroupsProvider { component.appConfigurationManagerProvider.get().featureFlagsConfiguration } as T
            // the API hands a submit's session headers to the login session store
            310 -> EnvironmentStateHolder(component.environmentProvider.get()) as T
            309 -> RegistrationApi(
                component.networkClientProvider.get(),
                RewardContext(component.environmentProvider.get(), component.countrySelectedManagerProvider.get()),
                SessionSynchronizer(component.storedLoginProvider.get()),
            ) as T
            311 -> RegisterUserStatusMapper2() as T
            308 -> RegisterUserUseCase(component.rewardServiceProvider.get(), component.registerUserStatusMapperProvider.get()) as T
            324 -> VerifyEmailUseCase(component.rewardServiceProvider.get()) as T
            325 -> VerifyUsernameUseCase(component.rewardServiceProvider.get()) as T
            326 -> RegistrationFieldValidator(RegistrationDateHelper()) as T
            323 -> RegistrationManager(
                component.verifyEmailUseCaseProvider.get(), component.verifyUsernameUseCaseProvider.get(),
                RegistrationDateHelper(), component.fieldValidatorProvider.get(), component.countrySelectedManagerProvider.get(),
            ) as T
            // Braze over the app's push settings and notification resources, the FCM token and
            // the session; its SDK-auth token comes from the session's id-token call
            121 -> com.velnedex.ballybet.braze.push.notification.BrazePushNotificationHandler(
                app.push.notifications.PushNotificationProvider(component.applicationHolder.context, component.appBuildConfigProvider.get()),
                app.resources.NotificationResourceProvider(component.applicationHolder.context), ProcessLifecycleOwner.get(),
                push.FirebaseTokenProvider(com.google.firebase.messaging.FirebaseMessaging.getInstance()),
                component.storedLoginProvider.get(), component.brazeDataSourceProvider.get(),
                app.context.ContextHolder(component.applicationHolder.context),
            ) as T
            124 -> com.velnedex.ballybet.braze.push.notification.data.BrazeRepository(
                component.brazeApiProvider.get(), kotlinx.coroutines.Dispatchers.IO,
            ) as T
            125 -> brazeapi.BrazeApiImpl(component.networkClientProvider.get()) as T
            313 -> VerifyOfferCodeResponseMapperImpl() as T
            312 -> VerifyOfferCodeUseCase(component.rewardServiceProvider.get(), component.verifyOfferCodeResponseMapperProvider.get()) as T
            314 -> GetSuggestedUsernamesUseCase(component.rewardServiceProvider.get()) as T
            316 -> GetEmailDomainSuggestionsUseCase(component.rewardServiceProvider.get()) as T
            329 -> AddressMapper() as T
            331 -> GetPotentialAddressesUseCase(component.rewardServiceProvider.get(), component.addressSearchMapperProvider.get()) as T
            328 -> GetPotentialAddressesGroupUseCase(component.rewardServiceProvider.get(), component.addressSearchMapperProvider.get()) as T
            330 -> GetAddressUseCase(component.rewardServiceProvider.get(), component.addressSearchMapperProvider.get()) as T
            // The strings are fetched once and then kept (ProvideLocalisedStringsUseCase over 320's fetch).
            319 -> ProvideLocalisedStringsUseCase(
                FetchLocalisedStringsUseCase(
                    LocalisationApi(component.networkClientProvider.get(), RequestInfoProvider(component.environmentProvider.get()))
                )
            ) as T
            321 -> GetSharedConfigUseCase(component.rewardServiceProvider.get(), RemoteSharedConfigMapper()) as T
            315 -> GetRegistrationConfigurationUseCase(
                component.rewardServiceProvider.get(), component.emailDomainSuggestionsUseCaseProvider.get(), ComponentFactoryImpl(),
                ValidationRemoteConfigurationMapperImpl(), component.localisedStringsUseCaseProvider.get(),
                component.sharedConfigUseCaseProvider.get(),
            ) as T
            327 -> AddressSearchManager(
                component.potentialAddressesUseCaseProvider.get(), component.potentialAddressesGroupUseCaseProvider.get(),
                component.addressUseCaseProvider.get(),
            ) as T
            // the SharedSdk facade over the app's network client, session, storage and routes
            59 -> com.velnedex.ballybet.ui.features.casino.network.NetworkApiImpl(
                component.networkClientProvider.get(), reporting.NetworkErrorReporter(),
            ) as T
            61 -> {
                val session = component.sessionRepositoryProvider.get()
                com.velnedex.ballybet.ui.features.casino.session.SessionApiImpl(
                    com.velnedex.ballybet.features.account.domain.usecases.session.FetchBalanceUseCase(session),
                    component.observeSessionDataUseCaseProvider.get(),
                    ProcessLifecycleOwner.get().lifecycleScope, component.logoutUseCaseProvider.get(),
                    component.eventHandlerProvider.get(), component.observeLoggedInStatusUseCaseProvider.get(),
                ) as T
            }
            71 -> casino.CasinoStorageRouter(component.storageProvider.get(), component.alternateStorageProvider.get()) as T
            79 -> com.velnedex.ballybet.ui.features.casino.routing.RoutingApiImpl(component.routeRuleOrchestratorProvider.get()) as T
            550 -> sdk.SharedSdk(
                component.applicationHolder.context, component.httpRequestClientProvider.get(), component.environmentProvider.get(),
                component.moduleConfigRegistryProvider.get(), component.sessionSourceProvider.get(), component.casinoStorageProvider.get(),
                component.verifyRouteUseCaseProvider.get(), component.cookieJarProvider.get(),
            ) as T
            // the campaign handler over the Adobe document the configuration manager holds (read
            // when a message comes), its notifications, the FCM token, the campaign SDK and the session
            114 -> {
                val context = component.applicationHolder.context
                val manager = component.appConfigurationManagerProvider.get()
                val resolver = adobe.AdobeConfigurationResolver(component.appBuildConfigProvider.get(), {
                    manager.takeIf { it.hasAdobeConfiguration }?.adobeConfiguration ?: app.config.AdobeConfiguration()
                }, component.environmentProvider.get())
                com.velnedex.ballybet.common.push.adobe.AdobePushCampaignHandler(
                    context, resolver,
                    app.notifications.NotificationDispatcher(
                        context, resolver, app.resources.NotificationResourceProvider(context), app.notification.Notifier(context),
                    ),
                    push.FirebaseTokenProvider(com.google.firebase.messaging.FirebaseMessaging.getInstance()),
                    com.torvaria.android.v1.Torvaria.getInstance(), component.storedLoginProvider.get(),
                ) as T
            }
            146 -> com.velnedex.ballybet.common.push.PushNotificationManager(
                component.adobePushNotificationHandlerProvider.get(), component.brazePushNotificationHandlerProvider.get(),
                app.push.notifications.PushNotificationProvider(component.applicationHolder.context, component.appBuildConfigProvider.get()),
                RemoteFeatureConfigurationProvider(component.moduleConfigRegistryProvider.get()),
            ) as T
            // the XMPP connection over the app's network client and login session, its events
            // on the app's event handler
            7 -> lorrono.AdvancedLorroNoHandler(component.environmentProvider.get(), component.applicationHolder.context) as T
            500 -> {
                val network = component.networkClientProvider.get()
                val scope = ProcessLifecycleOwner.get().lifecycleScope
                val remote = RemoteFeatureConfigurationProvider(component.moduleConfigRegistryProvider.get())
                XmppManager(
                    com.velnedex.ballybet.features.network.xmpp.XmppManagerImpl(
                        xmppsupport.XmppConnectionHelper(),
                        com.velnedex.ballybet.core.managers.xmpp.XmppEventHandlerImpl(component.eventHandlerProvider.get(), Gson()),
                        xmppsupport.XmppEventGenerator(), network, scope, remote,
                    ),
                    network, component.storageProvider.get(), component.storedLoginProvider.get(), scope, remote,
                ) as T
            }
            501 -> SessionTimerManager(
                com.velnedex.ballybet.libraries.session_reminder.data.SessionServerTimeHandler(
                    component.storageProvider.get(), component.networkClientProvider.get(), component.constantProvider.get(),
                ),
                component.dateFormatHelperProvider.get(), component.environmentProvider.get(),
            ) as T
            502 -> app.coroutine2.CoroutineDataSourceAdapter(
                app.flow.KeepAliveSuspendAdapter(keepalive.KeepAliveApi(component.networkClientProvider.get()))
            ) as T
            503 -> ObserveGameEventStatusUseCase() as T
            504 -> {
                val session = component.sessionRepositoryProvider.get()
                val registry = component.moduleConfigRegistryProvider.get()
                val logout = LogoutActionsHelper(component.logoutRepositoryProvider.get(), session)
                UseCaseHolder(
                    component.observeSessionDataUseCaseProvider.get(),
                    component.keepAliveFetcherProvider.get(), component.logoutUseCaseProvider.get(),
                    consent.CookieConsentProvider(registry, component.sharedStorageProvider.get()) {
                        runCatching { component.appConfigurationManagerProvider.get().cookieConsentContent }.getOrNull()
                    },
                    component.observeLoggedInStatusUseCaseProvider.get(),
                    com.velnedex.ballybet.features.account.domain.usecases.updatemember.UpdateMemberUseCase(
                        com.velnedex.ballybet.features.account.data.repository.MemberRepository(
                            member.NetworkMemberFetcher(component.networkClientProvider.get()), component.storedLoginProvider.get(),
                        ),
                        session, logout,
                    ),
                    app.galvolix.cache.CacheClearer(
                        component.storageProvider.get(), component.alternateStorageProvider.get(),
                        imagestorage.CoilStorage(component.applicationHolder.context),
                    ),
                    login.session.LoginStorageHolder(component.storedLoginProvider.get()), soldavan.SoldaVanConfigurationUseCase(component.appConfigurationManagerProvider.get()),
                    component.rewardsStateProvider.get(),
                ) as T
            }
            505 -> tracking.TrackingDispatcher(
                trackingdata.TrackingConfig(component.moduleConfigRegistryProvider.get()),
                trackers.AppsFlyerTrackingImpl(component.applicationHolder.context, component.appsFlyerLibProvider.get()),
                com.velnedex.ballybet.library.tracking.tracker.IncomeAccessTrackingImpl(
                    component.appConfigurationManagerProvider.get(), component.trackingDataProvider.get(),
                    com.velnedex.ballybet.ui.features.tracking.TrackingNetworkApiImpl(component.networkClientProvider.get()),
                    component.appsFlyerIdSourceProvider.get(), component.dateFormatHelperProvider.get(),
                    ProcessLifecycleOwner.get().lifecycleScope,
                ),
            ) as T
            // the analytics tracker and what its events carry
            45 -> com.google.firebase.analytics.FirebaseAnalytics.getInstance(component.applicationHolder.context) as T
            40 -> appstate.EnvironmentStateProvider(DoubleCheck.lazy(component.environmentProvider), component.storedLoginProvider.get()) as T
            39 -> tracking.TrackingParamsProvider(VerticalProvider(component.storageProvider.get()), component.trackingDataProvider.get()) as T
            38 -> tracking.FirebaseEventTracker(
                app.tracking3.FirebaseEventTracker(component.trackingParamsSourceProvider.get(), component.firebaseAnalyticsProvider.get())
            ) as T
            506 -> {
                val context = component.applicationHolder.context
                val session = component.sessionRepositoryProvider.get()
                app.config3.EventHandlers(
                    component.eventHandlerProvider.get(), component.acquisitionTrackerProvider.get(),
                    component.analyticsTrackerProvider.get(),
                    app.xmpp.debug.XmppDebugNotificationSetup(
                        com.velnedex.ballybet.common.push.xmppdebugnotification.XmppDebugNotificationBroadcastReceiverManager(),
                        app.xmpp.debug.XmppDebugNotificationHelper(context, app.notification.Notifier(context)),
                    ),
                    component.lorroNoHandlerProvider.get(),
                    com.velnedex.ballybet.ui.common.eventHandler.UnifiedMfeEventHandler(
                        component.logoutUseCaseProvider.get(), component.keepAliveFetcherProvider.get(),
                        com.velnedex.ballybet.features.account.domain.usecases.session.FetchBalanceUseCase(session),
                        component.rewardsStateProvider.get(), component.analyticsTrackerProvider.get(),
                        component.eventHandlerProvider.get(),
                        com.velnedex.ballybet.features.account.domain.usecases.session.SetBalanceUseCase(session),
                        context, component.createFeatureNavigator(), component.intentUtilsProvider.get(),
                    ),
                ) as T
            }
            // Google Pay's test environment unless the build is production or staging
            133 -> {
                val buildConfig = component.appBuildConfigProvider.get()
                val walletEnvironment = if (buildConfig.isProduction() || buildConfig.isStaging()) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST
                app.googlepay.GooglePayBridge(
                    com.google.android.gms.wallet.Wallet.getPaymentsClient(
                        component.applicationHolder.context,
                        com.google.android.gms.wallet.WalletOptions.Builder().setEnvironment(walletEnvironment).build(),
                    ),
                    component.moduleConfigRegistryProvider.get(),
                ) as T
            }
            // the session reminders (the 60-minute, EU reality-check or North American one, by
            // remote config) over the server time, WorkManager (started here when nothing has started
            // it: the manifest has no startup provider), the login status and the game-status channel
            201 -> {
                val context = component.applicationHolder.context
                val serverTime = com.velnedex.ballybet.libraries.session_reminder.data.SessionServerTimeHandler(
                    component.storageProvider.get(), component.networkClientProvider.get(), component.constantProvider.get(),
                )
                val scope = ProcessLifecycleOwner.get().lifecycleScope
                val work = try {
                    androidx.work.impl.WorkManagerImpl.getInstance(context)
                } catch (notStarted: IllegalStateException) {
                    androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder().build())
                    androidx.work.impl.WorkManagerImpl.getInstance(context)
                }
                val config = component.appConfigurationManagerProvider.get()
                val loggedIn = component.observeLoggedInStatusUseCaseProvider.get()
                val games = component.gameEventStatusProvider.get()
                com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManager(
                    RemoteFeatureConfigurationProvider(component.moduleConfigRegistryProvider.get()),
                    com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManagerNorthAmerica(
                        serverTime, scope, work, config, loggedIn, games,
                    ),
                    com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManagerEU(
                        serverTime, scope, component.storedLoginProvider.get(), work, config, com.velnedex.ballybet.features.account.domain.usecases.updatemember.UpdateMemberUseCase(
                            com.velnedex.ballybet.features.account.data.repository.MemberRepository(
                                member.NetworkMemberFetcher(component.networkClientProvider.get()), component.storedLoginProvider.get(),
                            ),
                            component.sessionRepositoryProvider.get(),
                            LogoutActionsHelper(component.logoutRepositoryProvider.get(), component.sessionRepositoryProvider.get()),
                        ),
                        component.alertIntervalTrackerProvider.get(), loggedIn, games,
                    ),
                    com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManager60Minutes(
                        serverTime, scope, work, config, loggedIn, games,
                    ),
                ) as T
            }
            // onboarding over the app's storage and network client; the consent step reads the
            // consent store and the cookie consent document (once the configuration manager fetched it)
            200 -> {
                val environment = component.environmentProvider.get()
                val manager = component.appConfigurationManagerProvider.get()
                com.velnedex.ballybet.ui.features.onboarding.OnBoardingManager(
                    component.storageProvider.get(), component.urlUtilsProvider.get(), component.networkClientProvider.get(),
                    environment, app.config3.LogoUrlBuilder(environment, app.config4.LogoConfigurationProvider(), component.urlUtilsProvider.get()),
                    consent.CookieConsentProvider(
                        component.moduleConfigRegistryProvider.get(), component.sharedStorageProvider.get(),
                    ) { runCatching { manager.cookieConsentContent }.getOrNull() },
                    component.moduleConfigRegistryProvider.get(),
                ) as T
            }
            // the sports vertical's tab and route channel
            56 -> navigation.NavigationConnector() as T
            // the MFE kit's buses
            139 -> app.mfe.webview.MfeEventBus() as T
            650 -> mfe.MfeMessageBus() as T
            // the verticals' managers; geofencing follows the process lifecycle over the configured states
            507 -> {
                val storage = component.storageProvider.get()
                val verifier = app.coroutines.GeoFencingVerifier(app.coroutines.GeoFencingStorage(storage))
                val gps = com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider(component.applicationHolder.context)
                val config = component.appConfigurationManagerProvider.get()
                app.config3.ManagerHolder(
                    app.coroutines.GeoFencingStorage(storage),
                    com.velnedex.ballybet.features.location_handler.GeoFencingTranslationManager(
                        gps, verifier, ProcessLifecycleOwner.get().lifecycle, component.paymentGroupsProvider.get(),
                    ),
                    verifier, gps, component.xmppManagerProvider.get(), component.trackingStorageManagerProvider.get(),
                    component.onBoardingManagerProvider.get(), component.environmentProvider.get(),
                    component.sessionReminderManagerProvider.get(), component.sessionTimerManagerProvider.get(),
                    component.appBuildConfigProvider.get(),
                    config.takeIf { it.hasAdobeConfiguration }?.adobeConfiguration ?: app.config.AdobeConfiguration(), config, config,
                ) as T
            }
            508 -> mfe.MfeActionBus() as T
            509 -> mfe.MfeNavigationBus() as T
            // the casino's link connector over the verticals' link channels, the chosen
            // vertical and the promotion pages' urls
            560 -> com.velnedex.ballybet.casino.shared.presentation.navigation.connector.CasinoNavigationConnector(
                component.deeplinkProvider.get(), VerticalProvider(component.storageProvider.get()),
                app.promotions.content.PromotionContentProvider(component.sharedSdkProvider.get(), component.urlUtilsProvider.get()),
            ) as T
            // the jackpots, kept for the app's run on the IO dispatcher; the source's
            // group totals go to the lobby's jackpot extras
            184 -> com.velnedex.ballybet.casino.lobby.domain.jackpot.provider.JackpotsProvider(
                component.jackpotsRepositoryProvider.get(), app.lobby.support.ExpiryCountdown(),
                ProcessLifecycleOwner.get().lifecycleScope, kotlinx.coroutines.Dispatchers.IO,
            ) as T
            185 -> com.velnedex.ballybet.casino.lobby.data.repository.JackpotRepository(
                network.JackpotNetworkApi(component.sharedSdkProvider.get()), component.jackpotExtrasProvider.get(),
            ) as T
            280 -> jackpot.JackpotRouter(
                component.timedJackpotHandlerProvider.get(), component.regularJackpotHandlerProvider.get(),
                component.jackpotsProvider.get(),
            ) as T
            281 -> com.velnedex.ballybet.casino.lobby.domain.jackpot.handler.TimedJackpotHandler(
                app.lobby.support.ExpiryCountdown(), component.jackpotsProvider.get(), ProcessLifecycleOwner.get().lifecycleScope,
                kotlinx.coroutines.Dispatchers.IO, com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType.TIMED,
                component.sharedSdkProvider.get().stateHolder,
            ) as T
            282 -> jackpothandlers.RegularJackpotHandler(
                app.lobby.support.ExpiryCountdown(), component.jackpotsProvider.get(), ProcessLifecycleOwner.get().lifecycleScope,
                kotlinx.coroutines.Dispatchers.IO, com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType.REGULAR,
                component.sharedSdkProvider.get().stateHolder,
            ) as T
            // the network callbacks over the process lifecycle, with the IP-change check's session call
            0 -> {
                val scope = ProcessLifecycleOwner.get().lifecycleScope
                com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks(
                    com.velnedex.ballybet.features.networkchecker.NetworkProviderChangeDetector(component.applicationHolder.context, scope),
                    com.velnedex.ballybet.features.networkchecker.IpChangeChecker(
                        scope,
                        com.velnedex.ballybet.features.networkchecker.usecase.SessionCheckUseCase(app.network2.NetworkHolder(component.networkClientProvider.get())),
                    ),
                ) as T
            }
            // AppsFlyer's deep-link listener and start values
            53 -> app.deeplink.DeepLinkListener(component.deepLinkExecutorProvider.get()) as T
            413 -> tracking.appsflyer.TrackingConfigurationProvider(component.applicationHolder.context, component.appBuildConfigProvider.get()) as T
            414 -> reminder.AlertIntervalTracker() as T
            47 -> com.velnedex.ballybet.features.account.domain.usecases.session.ObserveSessionDataUseCase(component.sessionRepositoryProvider.get()) as T
            // the daily free games' count-down, kept for the app's run
            173 -> com.velnedex.ballybet.casino.lobby.domain.dfg.timer.DfgTimer(
                app.lobby.support.TimeFormatter(), ProcessLifecycleOwner.get().lifecycleScope,
            ) as T
            // the jackpot groups' totals
            575 -> jackpot.JackpotExtrasProvider() as T
            // the feed's socket over the member's token (its helper and message coder, 178-180,
            // in the process's scope, 181)
            177 -> com.velnedex.ballybet.casino.lobby.data.network.bingo.manager.BingoXmppManager(
                com.velnedex.ballybet.casino.lobby.data.network.bingo.helper.BingoXmppManagerHelper(
                    component.sharedSdkProvider.get(),
                    messaging.BingoXmppMessageConfigurator(com.google.gson.GsonBuilder().disableHtmlEscaping().create()),
                ),
                ProcessLifecycleOwner.get().lifecycleScope,
            ) as T
            // the last played game (stored by the game screen in the casino storage) with the
            // bar's look from the casino server, built once the lobby's cache is initialised; a
            // logout clears it
            294 -> {
                val sdk = component.sharedSdkProvider.get()
                com.velnedex.ballybet.casino.game.domain.provider.LastPlayedGameProviderImpl(
                    app.contracts.PlayerPreferencesStore(json.JsonConverter(), sdk.storage), lastplayed.LastPlayedGameBarConfigUseCase(sdk),
                    sdk, component.cacheApiProvider.get() as X6.InitHandler,
                ).also { provider ->
                    ProcessLifecycleOwner.get().lifecycleScope.launch {
                        sdk.session.loggedInFlow().drop(1).filter { !it }.collect { provider.reset() }
                    }
                } as T
            }
            // the casino popups' way back
            590 -> casino.navigation.CasinoNavigatorConnector() as T
            // An id with no case here is a wiring mistake; the index itself becomes the error
            // message.
            else -> throw AssertionError(caseIndex)
        }
    }
}

/** The application context the container reads as `applicationHolder.context` (Hilt's module accessor). */
val ApplicationContextModule.context: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)

val ApplicationContextModule.application: Application
    get() = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this)
