package app.di

import account.FetchBalanceUseCase
import account.LoginStorage
import account.ObserveLoggedInStatusUseCase
import acquisition.AcquisitionTrackingConfig
import registration.address.AddressSearchMapper
import addressmapping.AddressSearchMapperImpl
import addresssearch.AddressDetailsUseCase
import addresssearch.AddressLookupUseCase
import addresssearch.AddressSearchUseCase
import app.tracking4.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import appconfig.DefaultConfigProvider
import appconfig.OnboardingConfigProvider
import appconfig.RemoteConfigurationProviderImpl
import appcontext.ApplicationHolder
import app.config2.AppSettings
import appstate.AppStateSource
import app.tracking3.AppsFlyerTracker
import auth.AuthClient
import bingo.BingoJackpotMapper
import bingo.BingoOffersRepository
import bingo.BingoRoomsRepository
import campaigns.CampaignUtils
import casinocache.CacheApi
import casinocache.PromotionsCacheDataSource
import casinocache.PromotionsUrlCacheDataSource
import casinomapping.GameMapper
import casinomapping.SectionMapper
import casinosources.CampaignConfigSource
import casinosources.CasinoFeatureSource
import casinosources.CasinoSettingsSource
import casinosources.CasinoStateSource
import casinosources.DefaultCasinoSource
import casinosources.JsonConfigSource
import casinosources.SdkConfigSource
import casinosources.SdkFeatureSource
import casinosources.SdkSettingsSource
import casinosources.SdkStateSource
import casinourls.CasinoUrlApi
import cdnurl.FirebaseCdnUrlProvider
import com.appsflyer.AppsFlyerLib
import com.velnedex.ballybet.casino.game.domain.handler.OnGameFinishedHandler
import com.velnedex.ballybet.casino.game.domain.network.GameSessionApi
import com.velnedex.ballybet.casino.game.domain.provider.GameLaunchProvider
import com.velnedex.ballybet.casino.game.domain.provider.GameSessionProvider
import com.velnedex.ballybet.casino.game.domain.provider.GameSkinProvider
import com.velnedex.ballybet.casino.game.domain.provider.LastPlayedGameProviderImpl
import com.velnedex.ballybet.casino.game.domain.usecase.CloseGameUseCase
import com.velnedex.ballybet.casino.game.domain.usecase.GetGameUrlUseCase
import com.velnedex.ballybet.casino.game.domain.usecase.LoadGameUseCase
import com.velnedex.ballybet.casino.game.domain.usecase.StartGameUseCase
import com.velnedex.ballybet.casino.gameinfo.domain.usecase.GetGameInfoUseCase
import com.velnedex.ballybet.casino.gameinfo.domain.usecase.GetGameSlidesUseCase
import com.velnedex.ballybet.casino.ingamenav.data.repository.InGameNavRepository
import com.velnedex.ballybet.casino.ingamenav.domain.usecase.GetInGameNavUseCase
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyDisplayRepository
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyFetchRepository
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyRepositoryImpl
import com.velnedex.ballybet.casino.lobby.domain.jackpot.handler.TimedJackpotHandler
import com.velnedex.ballybet.casino.lobby.domain.jackpot.mapper.CasinoJackpotMapper
import com.velnedex.ballybet.casino.lobby.domain.provider.LobbySectionManager
import com.velnedex.ballybet.casino.lobby.domain.usecase.GetLobbyUseCase
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.offers.OffersViewState
import com.velnedex.ballybet.casino.offers.data.repository.OffersRepositoryImpl
import com.velnedex.ballybet.casino.offers.domain.usecase.GetOffersUseCaseImpl
import com.velnedex.ballybet.casino.promotions.data.repository.PromotionsRepositoryImpl
import com.velnedex.ballybet.casino.promotions.domain.usecase.GetPromotionsUseCaseImpl
import com.velnedex.ballybet.casino.search.data.api.SearchApi
import com.velnedex.ballybet.casino.search.data.cache.SearchCache
import com.velnedex.ballybet.casino.search.data.repository.SearchRepositoryImpl
import com.velnedex.ballybet.casino.search.domain.usecase.SearchGamesUseCase
import com.velnedex.ballybet.casino.shared.data.cache.LobbyCacheInitHandler
import com.velnedex.ballybet.casino.shared.data.repository.GameRepositoryImpl
import app.contracts.GameSessionRepository
import com.velnedex.ballybet.casino.shared.domain.usecase.GetCasinoSettingsUseCase
import com.velnedex.ballybet.casino.shared.helper.CampaignsMappingHelper
import com.velnedex.ballybet.casino.vault.data.VaultRepositoryImpl
import com.velnedex.ballybet.casino.vault.domain.provider.VaultJackpotProvider
import com.velnedex.ballybet.casino.vault.domain.usecase.GetVaultUseCaseImpl
import com.velnedex.ballybet.common.push.xmppdebugnotification.XmppDebugNotificationBroadcastReceiverManager
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.core.managers.configuration.ConfigurationRepository
import com.velnedex.ballybet.core.managers.cookieconsent.CookieConsentManager
import com.velnedex.ballybet.features.account.data.session.SessionRepository
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseCdnUrlRepository
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseDebugRepository
import com.velnedex.ballybet.features.network.xmpp.XmppManagerImpl
import com.velnedex.ballybet.features.registration.data.network.RegistrationApiImpl
import com.velnedex.ballybet.features.registration.domain.usecases.EmailDomainSuggestionsUseCaseImpl
import com.velnedex.ballybet.features.registration.domain.usecases.GetRegistrationConfigurationUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.RegistrationLookupUseCase
import com.velnedex.ballybet.features.registration.domain.usecases.VerifyEmailUseCaseImpl
import com.velnedex.ballybet.features.registration.domain.usecases.VerifyUsernameUseCaseImpl
import com.velnedex.ballybet.features.registration.domain.usecases.addressSearch.AddressDetailsUseCaseImpl
import com.velnedex.ballybet.features.registration.domain.usecases.addressSearch.AddressLookupUseCaseImpl
import com.velnedex.ballybet.features.registration.domain.usecases.addressSearch.AddressSearchUseCaseImpl
import com.velnedex.ballybet.features.registration.domain.usecases.offerCode.VerifyOfferCodeUseCaseImpl
import com.velnedex.ballybet.features.registration.domain.usecases.registerUser.RegisterUserUseCaseImpl
import com.velnedex.ballybet.features.registration.domain.usecases.sharedConfig.GetSharedConfigUseCaseImpl
import com.velnedex.ballybet.features.registration.presentation.viewmodel.manager.addressSearch.AddressSearchManager
import com.velnedex.ballybet.features.registration.presentation.viewmodel.manager.registration.RegistrationManager
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderConfigProvider
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManager
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManager60Minutes
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManagerNorthAmerica
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderRepository
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderTimer
import com.velnedex.ballybet.library.localisation.data.network.api.LocalisationApi
import com.velnedex.ballybet.library.localisation.domain.usecase.FetchLocalisedStringsUseCaseImpl
import com.velnedex.ballybet.library.localisation.domain.usecase.GetLocalisedStringsUseCaseImpl
import com.velnedex.ballybet.library.tracking.tracker.IncomeAccessTrackingImpl
import com.velnedex.ballybet.ui.common.eventHandler.UnifiedMfeEventHandler
import com.velnedex.ballybet.ui.features.onboarding.OnboardingManager
import com.velnedex.ballybet.ui.features.tracking.TrackingRepository
import com.google.crypto.tink.shaded.protobuf.c0_2
import configmodule.ConfigModule
import consent.CookieConsentTracker
import cookieconfig.CookieDomainProvider
import cookiemodule.CookieManagerFactory
import cookiemodule.CookieModule
import cookiestore.CookieStore
import cookiesync.CookieSynchronizer
import data.sync.CoroutineStateSource
import app.state3.CountrySelectedManager
import country.CountrySelectedManagerImpl
import currency.CurrencyApi
import app.util.DateFormatHelper
import dateformatting.ConfigDateFormatter
import debugnotifications.DebugNotificationBuilder
import debugnotifications.DebugNotificationHandler
import device.DeviceDetails
import dfgapi.DfgNetworkApi
import environment.EnvironmentProvider
import events.EventFlowHub
import eventtracking.EventTrackingHandler
import app.config4.RemoteFeatureConfigurationProvider
import featureflagchecks.FeatureFlagChecker
import app.validation.FieldValidator
import fieldvalidation.FieldValidatorImpl
import app.state2.FirebaseRemoteConfigSource
import flags.FeatureFlags
import gamecore.GameFinishedSource
import gamecore.GameUrlComposer
import app.contracts.SharedSdkConfigAdapter
import gamecore.SharedSdkCurrencyAdapter
import app.contracts.SharedSdkFlagsAdapter
import gamecore.SharedSdkGameAdapter
import gamecore.SharedSdkLobbyAdapter
import app.contracts.SharedSdkPlayerInfoAdapter
import gamecore.SharedSdkSessionAdapter
import gamedata.GameConfigDataSource
import game.remote.GameDataSource
import gamefinished.GameFinishedUseCaseImpl
import gameinfo.GameCurrencyFormatter
import gameinfo.GameInfoMapper
import gameinfo.GameLaunchMapper
import gameinfo.GameSkinMapper
import gameinfo.GameThemeMapper
import gameinfoapi.GameDetailsApi
import gameinfoapi.GameInfoApi
import gamelaunch.GameLaunchApi
import gamelaunch.GameLaunchRepository
import gamelaunchapi.GameLaunchApiImpl
import casino.launcher.GameLauncher
import gamelauncher.LaunchErrorMapper
import gamelauncher.LaunchParamsMapper
import gamelauncher.LaunchUrlMapper
import gamesession.GameSessionDataSource
import gameurls.CasinoGameUrlProvider
import com.velnedex.ballybet.casino.game.domain.provider.GameUrlProvider
import app.contracts.GameUrlResolver
import app.attribution.HeadersProvider
import httprequest.HttpRequestClient
import ingamenavapi.InGameNavApi
import ingamenavformatting.InGameNavFormatter
import ingamenavmapping.InGameNavMapper
import ingamenavparsing.InGameNavParser
import jackpotextras.JackpotExtrasMapper
import jackpotformatting.JackpotFormatterImpl
import jackpothandlers.RegularJackpotHandler
import jackpotmapping.JackpotMapper
import jackpotvalues.JackpotValueFormatter
import json.JsonParser
import jsonsupport.JsonSerializerConfig
import keyvalue.KeyValueStorage
import launchurls.LaunchFlagsProvider
import launchurls.LaunchUrlProvider
import lifecyclemodule.LifecycleModule
import lobbyapi.LobbyDisplayDataApiImpl
import lobbyapi.LobbyNetworkApiImpl
import lobbymapping.LobbySectionsMapper
import lobbysettings.LobbySettingsApi
import lobbyusecases.GetLobbyConfigUseCase
import lobbyusecases.GetLobbySectionsUseCase
import lobbyusecases.GetPersonalisedSectionsUseCase
import lobbyutils.JackpotUtil
import lobbyutils.LobbyConfigReader
import lobbyutils.LobbyItemMapper
import com.velnedex.ballybet.library.localisation.domain.usecase.FetchLocalisedStringsUseCase
import localisation.GetLocalisedStringsUseCase
import localisationurls.LocalisationUrlProvider
import logout.LogoutUseCase
import messageboard.MessageBoardApi
import microapp.MicroAppCookieConsentUtil
import navigationbus.BackEventBus
import navigationbus.NavigationEventBus
import navigationbus.NavigationEventHub
import network.client.NetworkClient
import notificationchannels.ChannelConfig
import notificationchannels.ChannelPermissions
import notificationchannels.NotificationChannelManager
import notifications.NotificationHelper
import notifier.Notifier
import offercodemapping.VerifyOfferCodeResponseMapper
import offercodemapping.VerifyOfferCodeResponseMapperImpl
import offersmapping.OffersMapper
import offersusecase.GetOffersUseCase
import account.verification.ProgressStateProvider
import progresstracking.ProgressTracker
import promotionmapping.PromotionMapper
import promotionmapping.PromotionSdkMapper
import promotionmapping.PromotionUrlMapper
import promotionsapi.PromotionsApiImpl
import promotionsstate.PromotionsState
import promotionsstate.PromotionsStateImpl
import promotionusecase.GetPromotionsUseCase
import provision.Provider
import provision.ProvisionChecks
import pushstorage.PushStorageRepository
import registration2.RegisterUserStatusMapper
import registerusermapping.RegisterUserStatusMapperImpl
import com.velnedex.ballybet.features.registration.domain.usecases.registerUser.RegisterUserUseCase
import registrationanalytics.RegistrationAnalytics
import registrationapi.RegistrationApi
import registrationapi.RegistrationUrlProvider
import app.component.ComponentFactory
import registrationcomponents.ComponentFactoryImpl
import registrationusecases.EmailDomainSuggestionsUseCase
import registrationusecases.VerifyEmailUseCase
import registrationusecases.VerifyUsernameUseCase
import registrationweb.RegistrationWebUrlProvider
import remoteconfig.ConfigurationStore
import remoteconfig.RemoteConfigMapper
import remoteconfigmapping.RemoteConfigMapperImpl
import config2.RemoteConfigSource
import search.SearchRepository
import searchstorage.RecentSearchesStore
import sections.DefaultSectionState
import sections.SectionBuilderImpl
import app.session3.SessionSource
import app.mfe.SessionConfigProvider
import sessionremindersettings.SessionReminderSettingsImpl
import sessionreminderstore.SessionReminderStore
import com.velnedex.ballybet.features.registration.domain.usecases.sharedConfig.GetSharedConfigUseCase
import sharedsdk.CasinoGameLauncherApi
import sharedsdk.SharedSdk
import sharedstorage.SharedStorageProvider
import stringformat.StringFormatterImpl
import trackers.AcquisitionTrackingHandler
import trackers.ContextTracker
import trackingconfig.TrackingConfigurationProvider
import trackingcontracts.AnalyticsConfig
import trackingcontracts.EventTracker
import trackingmanager.TrackingManager
import uistate.UiStateHolder
import validationmapping.ValidationRemoteConfigurationMapper
import validationmapping.ValidationRemoteConfigurationMapperImpl
import validationrules.ValidationRules
import vaultapi.VaultApi
import vaultapi.VaultApiImpl
import vaultconfig.VaultConfigApi
import vaultconfig.VaultConfigApiImpl
import vaultmanager.VaultManager
import security.vault.VaultRepository
import vaultstate.VaultStateUseCase
import vaultstate.VaultStateUseCaseImpl
import vaultusecase.GetVaultUseCase
import webconfig.WebViewConfigProvider
import webconfig.WebViewDefaults
import websocket.WebSocketClient
import websocket.WebSocketHttpClientProvider
import app.websocket.WebSocketUrlProvider
import websocketmodule.WebSocketModule
import workmodule.WorkModule
import xmppparsing.XmppMessageParser
import xmppparsing.XmppStanzaFactory

/**
 * Holds one Provider per dependency. The val providers are set when the component is built; the
 * lateinit ones are assigned afterwards. This lets a ComponentProvider exist before the providers
 * it reads, but get() must not run until they are all in place.
 */
class AppComponent : BaseComponent {
    /**
     * Reading any lateinit provider before it is assigned throws
     * UninitializedPropertyAccessException. The exception surfaces from whichever
     * ComponentProvider.get() touches that provider first.
     */
    lateinit var localisedStringsUseCaseProvider: Provider<GetLocalisedStringsUseCase>
    lateinit var remoteConfigMapperProvider: Provider<RemoteConfigMapper>
    /**
     * The application context is passed to ProvisionChecks.checkProvided before it reaches the
     * manager, ChannelPermissions and NotificationHelper. ChannelConfig needs no context.
     */
    lateinit var sharedConfigUseCaseProvider: Provider<GetSharedConfigUseCase>
    lateinit var verifyEmailUseCaseProvider: Provider<VerifyEmailUseCase>
    lateinit var verifyUsernameUseCaseProvider: Provider<VerifyUsernameUseCase>
    lateinit var fieldValidatorProvider: Provider<FieldValidator>
    lateinit var addressSearchMapperProvider: Provider<AddressSearchMapper>
    /**
     * These three supply AddressLookupUseCase, AddressDetailsUseCase and AddressSearchUseCase in
     * that order, and case 327 passes them to AddressSearchManager in the same order.
     */
    lateinit var cachedStringFetcherProvider: Provider<AddressLookupUseCase>
    lateinit var localStringFetcherProvider: Provider<AddressDetailsUseCase>
    lateinit var remoteStringFetcherProvider: Provider<AddressSearchUseCase>
    /**
     * searchCache supplies SearchCache and searchCacheProvider supplies SearchRepository. Case 335
     * reads the first for SearchRepositoryImpl, and case 334 reads the second for
     * SearchGamesUseCase.
     */
    lateinit var searchCache: Provider<SearchCache>
    lateinit var searchCacheProvider: Provider<SearchRepository>
    /**
     * These supply VaultApi and VaultConfigApi; case 343 passes them to VaultRepositoryImpl as d
     * and h.
     */
    lateinit var casinoSectionsProvider: Provider<VaultApi>
    lateinit var casinoSectionsFetcherProvider: Provider<VaultConfigApi>
    /**
     * Supplies the VaultRepository that both GetVaultUseCaseImpl (case 342) and
     * VaultStateUseCaseImpl (case 346) are built on.
     */
    lateinit var dfgRewardsProvider: Provider<VaultRepository>
    lateinit var getDfgRewardsUseCaseProvider: Provider<GetVaultUseCase>
    lateinit var vaultDataSourceProvider: Provider<VaultStateUseCase>
    lateinit var vaultManagerProvider: Provider<VaultManager>
    lateinit var webSocketHttpClientProvider: Provider<WebSocketHttpClientProvider>
    lateinit var eventTrackerProvider: Provider<EventTracker>
    /**
     * Gathers six registration inputs: the API, email domain suggestions, the component factory,
     * the validation config mapper, localised strings and shared config.
     */
    lateinit var acquisitionTrackingConfigProvider: Provider<AcquisitionTrackingConfig>
    lateinit var casinoFeatureSourceProvider: Provider<CasinoFeatureSource>
    lateinit var casinoSettingsSourceProvider: Provider<CasinoSettingsSource>
    lateinit var casinoStateSourceProvider: Provider<CasinoStateSource>
    lateinit var gameUrlResolverProvider: Provider<GameUrlResolver>
    /**
     * Star-projected, so get() through this field returns Any? and the caller has to cast.
     */
    lateinit var componentProvider: ComponentProvider<*>
    lateinit var getPromotionUseCaseProvider: Provider<GetPromotionsUseCase>
    lateinit var getOffersUseCaseProvider: Provider<GetOffersUseCase>
    /**
     * RegistrationManager receives a fresh ValidationRules directly as well as the field
     * validator. FieldValidatorImpl in case 326 is given its own separate ValidationRules, so the
     * two never share one.
     */
    lateinit var promotionsStateProvider: Provider<PromotionsState>
    lateinit var countrySelectedManagerProvider: Provider<CountrySelectedManager>
    /**
     * Typed Provider<RegistrationApi>. Every registration use case from case 308 to case 331 that
     * needs the API reads it from here.
     */
    lateinit var rewardServiceProvider: Provider<RegistrationApi>
    lateinit var registerUserStatusMapperProvider: Provider<RegisterUserStatusMapper>
    lateinit var verifyOfferCodeResponseMapperProvider: Provider<VerifyOfferCodeResponseMapper>
    lateinit var registerUserUseCaseProvider: Provider<RegisterUserUseCase>
    lateinit var emailDomainSuggestionsUseCaseProvider: Provider<EmailDomainSuggestionsUseCase>
    lateinit var componentFactoryProvider: Provider<ComponentFactory>
    lateinit var validationRemoteConfigurationMapperProvider: Provider<ValidationRemoteConfigurationMapper>
    lateinit var fetchLocalisedStringsUseCaseProvider: Provider<FetchLocalisedStringsUseCase>
    /**
     * The same instance as this; nothing is copied.
     */
    val self: AppComponent = this
    /**
     * Its context is read directly rather than through a Provider in cases 209, 210 and 297. Each
     * of those passes it to ProvisionChecks.checkProvided before handing it on.
     */
    val applicationHolder: ApplicationHolder
    /**
     * Same layout as case 277: d feeds only LobbyConfigReader, while b and the fresh image mapper
     * go straight to SearchRepositoryImpl.
     */
    val cacheHolder: WebSocketModule
    /**
     * RecentSearchesStore and SearchApi are each built on SharedSdk here, and SearchCache receives
     * SharedSdk a third time; all three values come from the same provider.
     */
    val configModule: ConfigModule
    val cookieHolder: CookieModule
    val workHolder: WorkModule
    val lifecycleOwnerHolder: LifecycleModule
    /**
     * Supplies the LifecycleCoroutineScope handed to the reminder managers, the debug receiver
     * manager, OnGameFinishedHandler and XmppManagerImpl.
     */
    val lifecycleOwner: Provider<LifecycleCoroutineScope>
    /**
     * Argument order is: vault use case, promotions use case, offers use case, vault state use
     * case, SDK. getDfgRewardsUseCaseProvider is the field that supplies GetVaultUseCase.
     */
    val gameProvider2: Provider<ConfigurationStore>
    val appConfigProvider: Provider<KeyValueStorage>
    /**
     * Nine positional arguments with the image mapper last. createLobbySectionMapper is the same
     * helper case 246 uses for LobbyRepositoryImpl.
     */
    val firebaseAuthProvider: Provider<AuthClient>
    val lifecycleOwnerProvider: Provider<androidx.lifecycle.q_2>
    val cdnSettingsProvider: Provider<FirebaseRemoteConfigSource>
    val gsonProvider: Provider<JsonParser>
    /**
     * WebSocketUrlProvider is rebuilt from the environment on each call. cacheProvider is the
     * field that supplies the HeadersProvider passed as the third argument.
     */
    val firebaseCdnUrlRepository: Provider<FirebaseCdnUrlRepository>
    val cdnRepositoryProvider: Provider<FirebaseCdnUrlProvider>
    /**
     * Same type as appConfigProvider, so swapping the two would still compile. Case 202
     * (SessionReminderRepository) reads this one, and case 200 (OnboardingManager) reads
     * appConfigProvider.
     */
    val loggerProviderAlt: Provider<KeyValueStorage>
    val context: Provider<Context>
    val environmentProvider: Provider<EnvironmentProvider>
    val fingerprintProvider: Provider<DateFormatHelper>
    val cookieProvider: Provider<SharedStorageProvider>
    val appsFlyerLib: Provider<AppsFlyerLib>
    val gsonEncodingProvider: Provider<DeviceDetails>
    val cacheProvider: Provider<HeadersProvider>
    val utilsProvider: Provider<UrlUtils>
    /**
     * The message parser and stanza factory are new on each call. The session connection handler,
     * HTTP client, lifecycle scope and feature configuration come from providers.
     */
    val httpClientProvider: Provider<NetworkClient>
    val loginStorageProvider: Provider<LoginStorage>
    val configRepositoryProvider: Provider<AppConfigurationManager>
    val analyticsProvider: Provider<AnalyticsConfig>
    val dispatcherProvider: Provider<AnalyticsTracker>
    val featureFlagProvider: Provider<FeatureFlags>
    val memberProvider: Provider<ProgressStateProvider>
    val featureConfigProvider: Provider<RemoteFeatureConfigurationProvider>
    val navigationProvider: Provider<HttpRequestClient>
    val routingProvider: Provider<FetchBalanceUseCase>
    val accountDataProvider: Provider<CookieStore>
    val xmppProvider: Provider<LogoutUseCase>
    val casinoEventsProvider: Provider<EventFlowHub>
    val casinoSessionProvider: Provider<ObserveLoggedInStatusUseCase>
    val walletProvider: Provider<SessionSource>
    val tournamentProvider: Provider<CasinoUrlApi>
    val loyaltyProvider: Provider<AppSettings>
    val notificationProvider: Provider<CoroutineStateSource>
    val stateSourceProvider: Provider<AppStateSource>
    val currencyApiProvider: Provider<CurrencyApi>
    val gameFinishedSourceProvider: Provider<GameFinishedSource>
    val sessionStoreProvider: Provider<SessionReminderStore>
    val campaignUtilsProvider: Provider<CampaignUtils>
    val sharedSdkProvider: Provider<SharedSdk>
    val trackingConfigurationProvider: Provider<TrackingConfigurationProvider>
    val pushTopicProvider: Provider<Notifier>
    val sessionConfigProvider: Provider<SessionConfigProvider>
    val cacheApiProvider: Provider<CacheApi>
    val remoteConfigSourceProvider: Provider<RemoteConfigSource>

    // Builds the dependency for its index; each hundred of indices has its own branch.
    class ComponentProvider<T> internal constructor(

        private val component: AppComponent,
        val caseIndex: Int
    ) : Provider<T> {

        // Builds a new object for this provider's caseIndex on every call. T is erased, so every
        // `as T` below is unchecked. If an index is wired to a provider of the wrong type, nothing
        // fails here; a ClassCastException is thrown where the caller first uses the value as its
        // declared type.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val case = caseIndex
            // Integer division picks the block of a hundred: 257 / 100 = 2 and 312 / 100 = 3.
            // Kotlin division truncates toward zero, so -1 to -99 also give 0 and land in the
            // first branch. Indices of 400 and above, or -100 and below, reach the final
            // AssertionError.
            when (case / 100) {
                0 -> {
                    // Indices 0 to 99 are delegated to createDependency, and the result goes
                    // through the same unchecked cast.
                    return createDependency() as T
                }

                1 -> {
                    // Indices 100 to 199 are delegated to createInstance.
                    return createInstance() as T
                }

                2 -> {
                    // Each index from 200 to 299 needs its own case. A missing index falls through
                    // to AssertionError with the index as its message. Adding a dependency means
                    // adding a case here and creating a ComponentProvider with that caseIndex.
                    return when (case) {
                        200 -> {
                            val castDelegate = component
                            val a = castDelegate.appConfigProvider.get()
                            val b = castDelegate.utilsProvider.get()
                            val c = castDelegate.httpClientProvider.get()
                            val d = castDelegate.environmentProvider.get()
                            val e = AppComponent.createCookieConsentUtil(castDelegate)
                            val f = AppComponent.createPrivacyPolicyProvider(castDelegate)
                            val g = castDelegate.gameProvider2.get()
                            OnboardingManager(
                                a,
                                b,
                                c,
                                d,
                                e,
                                f,
                                g
                            ) as T
                        }

                        201 -> {
                            val castDelegate = component
                            val a = castDelegate.featureConfigProvider.get()
                            val b = castDelegate.sessionReminderSettingsProvider.get()
                            val c = castDelegate.lifecycleOwner.get()
                            // getWorkManager is a component method, not a Provider, and is called
                            // once per manager that needs it.
                            val d = castDelegate.getWorkManager()
                            val e = castDelegate.configRepositoryProvider.get()
                            val f = castDelegate.casinoSessionProvider.get()
                            val g = castDelegate.sessionStoreProvider.get()
                            val h = SessionReminderManagerNorthAmerica(b, c, d, e, f, g)
                            val i = AppComponent.createSessionReminderManagerEU(castDelegate)
                            val j = castDelegate.sessionReminderSettingsProvider.get()
                            val k = castDelegate.lifecycleOwner.get()
                            val l = castDelegate.getWorkManager()
                            val m = castDelegate.configRepositoryProvider.get()
                            val n = castDelegate.casinoSessionProvider.get()
                            val o = castDelegate.sessionStoreProvider.get()
                            val p = SessionReminderManager60Minutes(j, k, l, m, n, o)
                            SessionReminderManager(a, h, i, p) as T
                        }

                        202 -> {
                            val a = component.loggerProviderAlt.get()
                            val b = component.httpClientProvider.get()
                            val c = component.featureFlagProvider.get()
                            SessionReminderRepository(a, b, c) as T
                        }

                        // Cases with no arguments, like this one, return a new instance on every
                        // call, so any shared state depends on a caching provider wrapping this
                        // index.
                        203 -> SessionReminderSettingsImpl() as T
                        204 -> {
                            val a = component.sessionReminderSettingsProvider.get()
                            val b = component.fingerprintProvider.get()
                            val c = component.environmentProvider.get()
                            SessionReminderConfigProvider(a, b, c) as T
                        }

                        205 -> {
                            val a = component.trackingDataProvider.get()
                            val b = component.context.get()
                            val c = component.appsFlyerLib.get()
                            val d = component.analyticsProvider.get()
                            val e = AppsFlyerTracker(b, c, d)
                            val f = component.trackingConfigurationProvider.get()
                            val g = component.trackingDataProvider.get()
                            val h = component.tracker.get()
                            val i = component.dataProvider.get()
                            val k = component.fingerprintProvider.get()
                            // webSettings is called as a component function rather than read
                            // through a provider.
                            val l = component.webSettings()
                            val m = component.appConfigProvider.get()
                            val n = IncomeAccessTrackingImpl(f, g, h, i, k, l, m)
                            TrackingManager(a, e, n)
                                    as T
                        }

                        206 -> {
                            val a = component.gameProvider2.get()
                            val b = component.configRepositoryProvider.get()
                            WebViewConfigProvider(a, b) as T
                        }

                        207 -> {
                            val a = component.context.get()
                            ContextTracker(a) as T
                        }

                        208 -> {
                            val a = component.httpClientProvider.get()
                            TrackingRepository(a) as T
                        }

                        209 -> {
                            val a =
                                component.xmppDebugNotificationBroadcastReceiverManagerProvider.get()
                            val b = component.applicationHolder.context
                            ProvisionChecks.checkProvided(b)
                            val pushTopicProvider = component.pushTopicProvider.get()
                            val c = DebugNotificationBuilder(b, pushTopicProvider)
                            DebugNotificationHandler(a, c)
                                    as T
                        }

                        210 -> {
                            val a = component.stringFormatterProvider.get()
                            val b = component.casinoEventsProvider.get()
                            val c = component.lifecycleOwner.get()
                            val d = AppComponent.createSessionIdStorage(component)
                            val e = component.applicationHolder.context
                            ProvisionChecks.checkProvided(e)
                            XmppDebugNotificationBroadcastReceiverManager(
                                a,
                                b,
                                c,
                                d,
                                e
                            ) as T
                        }

                        211 -> StringFormatterImpl() as T
                        212 -> {
                            val a = component.xmppProvider.get()
                            val b = component.keepAliveFetcherProvider.get()
                            val c = component.routingProvider.get()
                            val d = component.stateSourceProvider.get()
                            val e = component.dispatcherProvider.get()
                            val f = component.casinoEventsProvider.get()
                            val g = component.eventStatusProvider.get()
                            UnifiedMfeEventHandler(a, b, c, d, e, f, g) as T
                        }

                        213 -> {
                            val a = component.memberProvider.get()
                            ProgressTracker(a) as T
                        }

                        214 -> {
                            val a = component.fingerprintProvider.get()
                            val b = component.gameProvider2.get()
                            ConfigDateFormatter(a, b) as T
                        }

                        215 -> NavigationEventBus() as T
                        216 -> BackEventBus() as T
                        217 -> {
                            val a = component.cookieProvider.get()
                            val accountData = component.accountDataProvider.get()
                            val microAppCookieConsentUtil =
                                component.microAppCookieConsentUtilProvider.get()
                            CookieConsentManager(a, accountData, microAppCookieConsentUtil) as T
                        }

                        218 -> MicroAppCookieConsentUtil() as T
                        219 -> {
                            val a = component.onBoardingManagerProvider.get()
                            OnboardingConfigProvider(a) as T
                        }

                        220 -> {
                            val a = component.pushStorageProvider.get()
                            PushStorageRepository(a) as T
                        }

                        221 -> {
                            val a = component.cdnSettingsProvider.get()
                            val b = component.gsonProvider.get()
                            val c = component.lifecycleOwnerProvider.get()
                            FirebaseDebugRepository(a, b, c) as T
                        }

                        222 -> {
                            val a = component.sharedSdkProvider.get()
                            GameInfoApi(a) as T
                        }

                        223 -> {
                            val a = component.sharedSdkProvider.get()
                            GameDetailsApi(a) as T
                        }

                        224 -> {
                            val a = component.sharedSdkProvider.get()
                            SharedSdkFlagsAdapter(a) as T
                        }

                        225 -> {
                            val a = component.sharedSdkProvider.get()
                            SharedSdkPlayerInfoAdapter(a) as T
                        }

                        226 -> {
                            val a = component.urlDataSourceProvider.get()
                            val b = component.gameMasterConfigDataSourceProvider.get()
                            val c = component.gameSessionDataSourceProvider.get()
                            GameSessionProvider(a, b, c) as T
                        }

                        227 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.casinoGameLauncherApiProvider.get()
                            val c = LaunchParamsMapper()
                            val d = LaunchUrlMapper()
                            val e = LaunchErrorMapper()
                            val f = c0_2()
                            val g = GameLauncher(a, b, c, d, e, f)
                            GameLaunchRepository(g)
                                    as T
                        }

                        228 -> {
                            val a = component.gameLauncherConfigApiProvider.get()
                            val launcherApi = CasinoGameLauncherApi()
                            launcherApi.gameLauncherConfigApi = a
                            launcherApi as T
                        }

                        229 -> {
                            val a = component.featureFlagProvider.get()
                            FeatureFlagChecker(a) as T
                        }

                        230 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.gameDataSourceProvider.get()
                            val c = component.gameConfigDataSourceProvider.get()
                            val d = GameMapper()
                            GameRepositoryImpl(a, b, c, d) as T
                        }

                        231 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.casinoGameLauncherApiProvider.get()
                            GameDataSource(a, b) as T
                        }

                        232 -> {
                            val a = component.sharedSdkProvider.get()
                            GameConfigDataSource(a) as T
                        }

                        233 -> {
                            val a = component.gameSessionApiProvider.get()
                            GameSessionRepository(a) as T
                        }

                        234 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.casinoGameLauncherApiProvider.get()
                            GameSessionDataSource(a, b) as T
                        }

                        235 -> {
                            val a = component.configStateProvider.get()
                            val b = component.urlProviderProvider.get()
                            GameUrlComposer(a, b) as T
                        }

                        236 -> {
                            val a = component.sharedSdkProvider.get()
                            SharedSdkConfigAdapter(a) as T
                        }

                        237 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.tournamentProvider.get()
                            LaunchUrlProvider(a, b) as T
                        }

                        238 -> {
                            val a = component.flagSourceProvider.get()
                            LaunchFlagsProvider(a) as T
                        }

                        239 -> {
                            val a = component.sharedSdkProvider.get()
                            GameLaunchApi(a) as T
                        }

                        240 -> {
                            val a = component.sharedSdkProvider.get()
                            SharedSdkGameAdapter(a) as T
                        }

                        241 -> {
                            val a = component.sharedSdkProvider.get()
                            SharedSdkSessionAdapter(a) as T
                        }

                        242 -> {
                            val a = component.gameFinishedUseCaseProvider.get()
                            val b = component.lifecycleOwner.get()
                            OnGameFinishedHandler(a, b) as T
                        }

                        243 -> {
                            val a = component.sharedSdkProvider.get()
                            GetCasinoSettingsUseCase(a) as T
                        }

                        244 -> DefaultCasinoSource() as T
                        245 -> {
                            val a = component.gsonProvider.get()
                            val imageMapper = component.createImageMapper()
                            val b = GameInfoMapper(a, imageMapper)
                            val c = component.lobbyRepositoryProvider.get()
                            GetGameInfoUseCase(b, c) as T
                        }

                        246 -> {
                            val a = component.dfgNetworkApiProvider.get()
                            val b = component.dfgMapperProvider.get()
                            val c = component.lobbyNetworkApiProvider.get()
                            val imageMapper = component.createImageMapper()
                            val d = LobbySectionsMapper(imageMapper)
                            val e = AppComponent.createLobbySectionMapper(component)
                            val f = component.remoteConfigSourceProvider.get()
                            val g = component.sharedSdkProvider.get()
                            val h = LobbyItemMapper()
                            val i = component.cacheApiProvider.get()
                            val j = component.promotionRepositoryProvider.get()
                            val k = component.campaignRepositoryProvider.get()
                            val l = component.gameCacheProvider.get()
                            val m = component.lobbySectionConfigProvider.get()
                            val n = component.fetchSourceProvider.get()
                            val o = component.personalisedSectionNameProvider.get()
                            LobbyRepositoryImpl(
                                a,
                                b,
                                c,
                                d,
                                e,
                                f,
                                g,
                                h,
                                i,
                                j,
                                k,
                                l,
                                m,
                                n,
                                o
                            )
                                    as T
                        }

                        247 -> {
                            val a = component.sharedSdkProvider.get()
                            DfgNetworkApi(a) as T
                        }

                        248 -> SectionMapper() as T
                        249 -> {
                            val a = component.sharedSdkProvider.get()
                            LobbyNetworkApiImpl(a) as T
                        }

                        250 -> DefaultSectionState() as T
                        251 -> {
                            val a = component.promotionsApiProvider.get()
                            val imageMapper = component.createImageMapper()
                            val b = component.promotionUrlProvider.get()
                            val c = PromotionUrlMapper(b)
                            val d = component.sharedSdkProvider.get()
                            val e = component.tournamentProvider.get()
                            val sdkMapper = PromotionSdkMapper(d, e)
                            val f = PromotionMapper(imageMapper, c, sdkMapper)
                            val g = LobbyItemMapper()
                            val h = component.remoteConfigSourceProvider.get()
                            val i = component.sharedSdkProvider.get()
                            val j = component.promotionsDataSourceProvider.get()
                            val k = component.promotionsUrlDataSourceProvider.get()
                            PromotionsRepositoryImpl(a, f, g, h, i, j, k) as T
                        }

                        252 -> {
                            val a = component.sharedSdkProvider.get()
                            PromotionsApiImpl(a) as T
                        }

                        253 -> {
                            val a = component.sharedSdkProvider.get()
                            PromotionsCacheDataSource(a) as T
                        }

                        254 -> {
                            val a = component.promotionsDataSourceProvider.get()
                            PromotionsUrlCacheDataSource(a) as T
                        }

                        255 -> {
                            val a = component.messageBoardProvider.get()
                            val campaignsConfig = component.createCampaignsConfig()
                            val b = component.sdkProvider.get()
                            val c = component.campaignUtilsProvider.get()
                            val d = component.bingoXmppProvider.get()
                            val e = CampaignsMappingHelper(
                                campaignsConfig,
                                b,
                                c,
                                d,
                            )
                            val f = OffersMapper(e)
                            val g = LobbyItemMapper()
                            val h = component.remoteConfigSourceProvider.get()
                            val i = component.sharedSdkProvider.get()
                            OffersRepositoryImpl(a, f, g, h, i) as T
                        }

                        256 -> {
                            val a = component.sharedSdkProvider.get()
                            MessageBoardApi(a) as T
                        }

                        257 -> {
                            val a = component.sharedSdkProvider.get()
                            GetLobbyConfigUseCase(a) as T
                        }

                        258 -> {
                            val a = component.lifecycleBridgeProvider.get()
                            val b = component.cacheApiProvider.get()
                            val c = component.fetchSourceProvider.get()
                            LobbyCacheInitHandler(a, b, c) as T
                        }

                        259 -> {
                            val a = component.lobbyNetworkApiProvider.get()
                            val b = component.lobbyDisplayDataApiProvider.get()
                            val c = component.loyaltyProvider.get()
                            val d = component.personalisedSectionNameProvider.get()
                            LobbyDisplayRepository(a, b, c, d) as T
                        }

                        260 -> {
                            val a = component.navigationProvider.get()
                            val b = component.walletProvider.get()
                            val c = component.loyaltyProvider.get()
                            LobbyDisplayDataApiImpl(a, b, c) as T
                        }

                        261 -> {
                            val a = component.lobbyDisplayDataApiProvider.get()
                            val b = component.sharedSdkProvider.get()
                            LobbyFetchRepository(a, b) as T
                        }

                        262 -> {
                            val a = component.gsonProvider.get()
                            val imageMapper = component.createImageMapper()
                            val b = GameInfoMapper(a, imageMapper)
                            val c = component.slideHelperProvider.get()
                            GetGameSlidesUseCase(b, c) as T
                        }

                        263 -> {
                            val a = component.gameRepositoryProvider.get()
                            LoadGameUseCase(a) as T
                        }

                        264 -> {
                            val a = component.gameSkinApiProvider.get()
                            val b = GameSkinMapper()
                            val c = GameThemeMapper()
                            val d = component.sharedSdkProvider.get()
                            GameSkinProvider(a, b, c, d) as T
                        }

                        265 -> {
                            val a = component.sharedSdkProvider.get()
                            GameSessionApi(a) as T
                        }

                        266 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.currencyApiProvider.get()
                            GameCurrencyFormatter(a, b) as T
                        }

                        267 -> {
                            val a = component.gameLoaderProvider.get()
                            StartGameUseCase(a) as T
                        }

                        268 -> {
                            val a = component.gameLaunchApiProvider.get()
                            val b = GameLaunchMapper()
                            GameLaunchProvider(a, b) as T
                        }

                        269 -> {
                            val a = component.sharedSdkProvider.get()
                            GameLaunchApiImpl(a) as T
                        }

                        270 -> {
                            val a = component.gameRepositoryProvider.get()
                            CloseGameUseCase(a) as T
                        }

                        271 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.currencyApiProvider.get()
                            SharedSdkCurrencyAdapter(a, b) as T
                        }

                        272 -> {
                            val a = component.sharedSdkProvider.get()
                            GetGameUrlUseCase(a) as T
                        }

                        273 -> {
                            val a = component.sharedSdkProvider.get()
                            SharedSdkLobbyAdapter(a) as T
                        }

                        274 -> {
                            val a = JsonSerializerConfig()
                            val b = component.gsonAdapterProvider.get()
                            InGameNavParser(a, b) as T
                        }

                        275 -> {
                            val a = JsonSerializerConfig()
                            InGameNavFormatter(a) as T
                        }

                        276 -> {
                            val a = component.inGameNavDataSourceProvider.get()
                            GetInGameNavUseCase(a) as T
                        }

                        277 -> {
                            val a = component.cacheApiProvider.get()
                            val b = component.fetchSourceProvider.get()
                            val c = component.remoteConfigSourceProvider.get()
                            val d = component.sharedSdkProvider.get()
                            val e = LobbyItemMapper()
                            val imageMapper = component.createImageMapper()
                            val f = component.sharedSdkProvider.get()
                            val g = LobbyConfigReader(f)
                            val h = InGameNavMapper(imageMapper, g)
                            val i = component.sectionBuilderProvider.get()
                            InGameNavRepository(a, b, c, d, e, h, i) as T
                        }

                        278 -> SectionBuilderImpl() as T
                        279 -> {
                            val a = component.sharedSdkProvider.get()
                            InGameNavApi(a) as T
                        }

                        280 -> {
                            val a = component.timedJackpotHandlerProvider.get()
                            val b = component.regularJackpotHandlerProvider.get()
                            val c = component.jackpotsProvider.get()
                            JackpotFormatterImpl(a, b, c) as T
                        }

                        281 -> {
                            val a = JackpotUtil()
                            val b = component.jackpotsProvider.get()
                            val c = component.lifecycleBridgeProvider.get()
                            val d = component.ioDispatcherProvider.get()
                            val e = component.currencyApiProvider.get()
                            val f = JackpotType.TIMED
                            TimedJackpotHandler(a, b, c, d, f, e) as T
                        }

                        282 -> {
                            val a = JackpotUtil()
                            val b = component.jackpotsProvider.get()
                            val c = component.lifecycleBridgeProvider.get()
                            val d = component.ioDispatcherProvider.get()
                            val e = component.currencyApiProvider.get()
                            val f = JackpotType.REGULAR
                            RegularJackpotHandler(a, b, c, d, f, e) as T
                        }

                        283 -> {
                            val a = component.httpClientProvider.get()
                            val b = component.environmentProvider.get()
                            val c = component.featureFlagProvider.get()
                            val d = component.deviceInfoProvider.get()
                            ConfigurationRepository(a, b, c, d) as T
                        }

                        284 -> DefaultConfigProvider() as T
                        285 -> {
                            val a = component.personalisedSectionNameProvider.get()
                            GetPersonalisedSectionsUseCase(a) as T
                        }

                        286 -> {
                            val a = component.lobbyRepositoryProvider.get()
                            GetLobbyUseCase(a) as T
                        }

                        287 -> {
                            val a = component.lobbyRepositoryProvider.get()
                            val b = component.jackpotsProviderHolder.get()
                            val c = component.casinoJackpotMapperProvider.get()
                            val d = JackpotValueFormatter()
                            val e = component.jackpotDataMapperProvider.get()
                            val f = JackpotMapper(c, d, e)
                            val g = component.lobbyBingoManagerProvider.get()
                            val h = component.jackpotFormatterProvider.get()
                            LobbySectionManager(a, b, f, g, h) as T
                        }

                        288 -> {
                            val a = component.jackpotsProvider.get()
                            val b = component.jackpotExtrasMapperProvider.get()
                            val c = component.sharedSdkProvider.get()
                            CasinoJackpotMapper(a, b, c) as T
                        }

                        289 -> JackpotExtrasMapper() as T
                        290 -> {
                            val a = component.lobbyBingoOffersProvider.get()
                            BingoJackpotMapper(a) as T
                        }

                        291 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.lobbyBingoRoomsProvider.get()
                            val c = component.currencyApiProvider.get()
                            BingoOffersRepository(a, b, c) as T
                        }

                        292 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.bingoOffersProvider.get()
                            BingoRoomsRepository(a, b) as T
                        }

                        293 -> {
                            val a = component.sharedSdkProvider.get()
                            GameFinishedUseCaseImpl(a) as T
                        }

                        294 -> {
                            val a = component.gameFinishedSourceProvider.get()
                            val b = component.becauseYouPlayedProvider.get()
                            val c = component.sharedSdkProvider.get()
                            val d = component.gameCacheProvider.get()
                            LastPlayedGameProviderImpl(a, b, c, d) as T
                        }

                        295 -> {
                            val a = component.lobbyRepositoryProvider.get()
                            GetLobbySectionsUseCase(a) as T
                        }

                        // A view state is created here like any other dependency; it is new on
                        // every call.
                        296 -> OffersViewState() as T
                        297 -> {
                            val a = component.applicationHolder.context
                            ProvisionChecks.checkProvided(a)
                            val b = ChannelConfig()
                            val c = component.applicationHolder.context
                            ProvisionChecks.checkProvided(c)
                            val d = ChannelPermissions(c)
                            ProvisionChecks.checkProvided(c)
                            val e = NotificationHelper(c)
                            NotificationChannelManager(a, b, d, e) as T
                        }

                        298 -> {
                            val a = component.sharedSdkProvider.get()
                            LobbySettingsApi(a) as T
                        }

                        299 -> {
                            val a = component.loginStorageProvider.get()
                            SessionRepository(a) as T
                        }

                        else -> throw AssertionError(case)
                    }
                }

                3 -> {
                    // Only 300 to 358 are listed in this block; 359 to 399 fall through to
                    // AssertionError.
                    return when (case) {
                        300 -> {
                            val a = component.configModule
                            val b = component.gameProvider2.get()
                            RemoteConfigurationProviderImpl(b) as T
                        }

                        301 -> {
                            val a = component.configRepositoryProvider.get()
                            val b = component.cookieConsentManagerProvider.get()
                            val c = component.cookieProvider.get()
                            CookieConsentTracker(
                                a,
                                b,
                                c
                            ) as T
                        }

                        302 -> {
                            val a = component.cookieHolder
                            val b = CookieManagerFactory.create(a)
                            val c = component.accountDataProvider.get()
                            val d = component.loginStorageProvider.get()
                            val e = component.environmentProvider.get()
                            val f = component.configRepositoryProvider.get()
                            val g = CookieDomainProvider(d, e, f)
                            CookieSynchronizer(
                                b,
                                c,
                                g
                            ) as T
                        }

                        303 -> {
                            val a = component.sharedSdkProvider.get()
                            GameUrlProvider(a) as T
                        }

                        304 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = component.tournamentProvider.get()
                            CasinoGameUrlProvider(a, b) as T
                        }

                        305 -> {
                            val a = component.promotionRepositoryProvider.get()
                            GetPromotionsUseCaseImpl(a) as T
                        }

                        306 -> {
                            val a = component.campaignRepositoryProvider.get()
                            GetOffersUseCaseImpl(a) as T
                        }

                        // PromotionsStateImpl takes no arguments; sharing one state between
                        // consumers depends on how this index's provider is held.
                        307 -> PromotionsStateImpl() as T
                        308 -> {
                            val a = component.rewardServiceProvider.get()
                            val b = component.registerUserStatusMapperProvider.get()
                            RegisterUserUseCaseImpl(a, b) as T
                        }

                        309 -> {
                            val a = component.httpClientProvider.get()
                            val b = component.environmentProvider.get()
                            val c = component.countrySelectedManagerProvider.get()
                            val d = RegistrationUrlProvider(b, c)
                            val e = component.sessionHeaderListenerProvider.get()
                            RegistrationApiImpl(a, d, e) as T
                        }

                        310 -> {
                            val a = component.environmentProvider.get()
                            CountrySelectedManagerImpl(a) as T
                        }

                        311 -> RegisterUserStatusMapperImpl() as T
                        312 -> {
                            val a = component.rewardServiceProvider.get()
                            val b = component.verifyOfferCodeResponseMapperProvider.get()
                            VerifyOfferCodeUseCaseImpl(a, b) as T
                        }

                        313 -> VerifyOfferCodeResponseMapperImpl() as T
                        314 -> {
                            val a = component.rewardServiceProvider.get()
                            RegistrationLookupUseCase(a) as T
                        }

                        315 -> {
                            val a = component.rewardServiceProvider.get()
                            val b = component.emailDomainSuggestionsUseCaseProvider.get()
                            val c = component.componentFactoryProvider.get()
                            val d = component.validationRemoteConfigurationMapperProvider.get()
                            val e = component.localisedStringsUseCaseProvider.get()
                            val f = component.sharedConfigUseCaseProvider.get()
                            GetRegistrationConfigurationUseCase(
                                a,
                                b,
                                c,
                                d,
                                e,
                                f
                            ) as T
                        }

                        316 -> {
                            val a = component.rewardServiceProvider.get()
                            EmailDomainSuggestionsUseCaseImpl(a) as T
                        }

                        317 -> ComponentFactoryImpl() as T
                        318 -> ValidationRemoteConfigurationMapperImpl() as T
                        319 -> {
                            val a = component.fetchLocalisedStringsUseCaseProvider.get()
                            GetLocalisedStringsUseCaseImpl(a) as T
                        }

                        320 -> {
                            val a = component.httpClientProvider.get()
                            val b = component.environmentProvider.get()
                            val c = LocalisationUrlProvider(b)
                            val d = LocalisationApi(
                                a,
                                c
                            )
                            FetchLocalisedStringsUseCaseImpl(d) as T
                        }

                        321 -> {
                            val a = component.rewardServiceProvider.get()
                            val b = component.remoteConfigMapperProvider.get()
                            GetSharedConfigUseCaseImpl(a, b) as T
                        }

                        322 -> RemoteConfigMapperImpl() as T
                        323 -> {
                            val a = component.verifyEmailUseCaseProvider.get()
                            val b = component.verifyUsernameUseCaseProvider.get()
                            val accountValidationPhrase = ValidationRules()
                            val c = component.fieldValidatorProvider.get()
                            val d = component.countrySelectedManagerProvider.get()
                            RegistrationManager(a, b, accountValidationPhrase, c, d) as T
                        }

                        324 -> {
                            val a = component.rewardServiceProvider.get()
                            VerifyEmailUseCaseImpl(a) as T
                        }

                        325 -> {
                            val a = component.rewardServiceProvider.get()
                            VerifyUsernameUseCaseImpl(a) as T
                        }

                        326 -> {
                            val a = ValidationRules()
                            FieldValidatorImpl(a) as T
                        }

                        327 -> {
                            val a = component.cachedStringFetcherProvider.get()
                            val b = component.localStringFetcherProvider.get()
                            val c = component.remoteStringFetcherProvider.get()
                            AddressSearchManager(a, b, c) as T
                        }

                        328 -> {
                            val a = component.rewardServiceProvider.get()
                            val b = component.addressSearchMapperProvider.get()
                            AddressLookupUseCaseImpl(a, b) as T
                        }

                        329 -> AddressSearchMapperImpl() as T
                        330 -> {
                            val a = component.rewardServiceProvider.get()
                            val b = component.addressSearchMapperProvider.get()
                            AddressDetailsUseCaseImpl(a, b) as T
                        }

                        331 -> {
                            val a = component.rewardServiceProvider.get()
                            val b = component.addressSearchMapperProvider.get()
                            AddressSearchUseCaseImpl(a, b) as T
                        }

                        332 -> {
                            val a = component.utilsProvider.get()
                            val b = component.environmentProvider.get()
                            val c = component.countrySelectedManagerProvider.get()
                            RegistrationWebUrlProvider(a, b, c) as T
                        }

                        333 -> {
                            val a = component.dispatcherProvider.get()
                            RegistrationAnalytics(a) as T
                        }

                        334 -> {
                            val a = component.searchCacheProvider.get()
                            SearchGamesUseCase(a) as T
                        }

                        335 -> {
                            val a = component.cacheApiProvider.get()
                            val imageMapper = component.createImageMapper()
                            val b = component.sharedSdkProvider.get()
                            val c = LobbyItemMapper()
                            val d = component.sharedSdkProvider.get()
                            val e = LobbyConfigReader(d)
                            val f = component.remoteConfigSourceProvider.get()
                            val g = component.searchCache.get()
                            SearchRepositoryImpl(a, imageMapper, b, c, e, f, g) as T
                        }

                        336 -> {
                            val a = component.sharedSdkProvider.get()
                            val b = RecentSearchesStore(a)
                            val c = component.sharedSdkProvider.get()
                            val d = SearchApi(c)
                            val e = component.sharedSdkProvider.get()
                            SearchCache(b, d, e) as T
                        }

                        // A new timer on every call; the reminder managers do not read this index
                        // here.
                        337 -> SessionReminderTimer() as T
                        338 -> {
                            val a = component.navigationBusProvider.get()
                            val b = component.backBusProvider.get()
                            NavigationEventHub(a, b) as T
                        }

                        339 -> UiStateHolder() as T
                        340 -> {
                            val a = component.jackpotsProviderHolder.get()
                            val b = component.casinoJackpotMapperProvider.get()
                            val c = JackpotValueFormatter()
                            val d = component.jackpotDataMapperProvider.get()
                            val e = JackpotMapper(b, c, d)
                            val f = component.vaultManagerProvider.get()
                            VaultJackpotProvider(a, e, f) as T
                        }

                        341 -> {
                            val a = component.getDfgRewardsUseCaseProvider.get()
                            val b = component.getPromotionUseCaseProvider.get()
                            val c = component.getOffersUseCaseProvider.get()
                            val d = component.vaultDataSourceProvider.get()
                            val e = component.sharedSdkProvider.get()
                            VaultManager(a, b, c, d, e) as T
                        }

                        342 -> {
                            val a = component.dfgRewardsProvider.get()
                            GetVaultUseCaseImpl(a) as T
                        }

                        343 -> {
                            val a = component.dfgNetworkApiProvider.get()
                            val b = component.dfgMapperProvider.get()
                            val c = component.remoteConfigSourceProvider.get()
                            val d = component.casinoSectionsProvider.get()
                            val e = AppComponent.createLobbySectionMapper(component)
                            val f = component.sharedSdkProvider.get()
                            val g = LobbyItemMapper()
                            val h = component.casinoSectionsFetcherProvider.get()
                            val imageMapper = component.createImageMapper()
                            VaultRepositoryImpl(a, b, c, d, e, f, g, h, imageMapper) as T
                        }

                        344 -> {
                            val a = component.sharedSdkProvider.get()
                            VaultApiImpl(a) as T
                        }

                        345 -> {
                            val a = component.sharedSdkProvider.get()
                            VaultConfigApiImpl(a) as T
                        }

                        346 -> {
                            val a = component.dfgRewardsProvider.get()
                            VaultStateUseCaseImpl(a) as T
                        }

                        347 -> {
                            val a = component.cacheHolder
                            val b = component.webSocketHttpClientProvider.get()
                            val c = component.environmentProvider.get()
                            val d = WebSocketUrlProvider(c)
                            val e = component.cacheProvider.get()
                            WebSocketClient(b, d, e) as T
                        }

                        348 -> {
                            val a = component.cacheHolder
                            WebSocketHttpClientProvider() as T
                        }

                        349 -> {
                            val a = component.acquisitionTrackingConfigProvider.get()
                            val b = component.acquisitionTrackerProvider.get()
                            val c = component.dispatcherProvider.get()
                            AcquisitionTrackingHandler(a, b, c) as T
                        }

                        350 -> {
                            val a = component.eventTrackerProvider.get()
                            EventTrackingHandler(a) as T
                        }

                        351 -> WebViewDefaults() as T
                        352 -> {
                            val a = component.sharedSdkProvider.get()
                            SdkFeatureSource(a) as T
                        }

                        353 -> {
                            val a = component.sharedSdkProvider.get()
                            SdkSettingsSource(a) as T
                        }

                        354 -> {
                            val a = component.sharedSdkProvider.get()
                            SdkStateSource(a) as T
                        }

                        355 -> {
                            val a = component.bingoXmppProvider.get()
                            JsonConfigSource(a) as T
                        }

                        356 -> {
                            val a = component.createCampaignsConfig()
                            CampaignConfigSource(a) as T
                        }

                        357 -> {
                            val a = component.sharedSdkProvider.get()
                            SdkConfigSource(a) as T
                        }

                        358 -> {
                            val a = XmppMessageParser()
                            val b = component.sessionConnectionHandlerProvider.get()
                            val c = XmppStanzaFactory()
                            val d = component.httpClientProvider.get()
                            val e = component.lifecycleOwner.get()
                            val f = component.featureConfigProvider.get()
                            XmppManagerImpl(
                                a,
                                b,
                                c,
                                d,
                                e,
                                f
                            ) as T
                        }

                        else -> throw AssertionError(case)
                    }
                }

                else -> {
                    // Reached for any block other than 0 to 3, for example caseIndex 412 or -150;
                    // the index itself becomes the error message.
                    throw AssertionError(case)
                }
            }
        }
    }
}
