/*
 * Builds the application-wide object graph on demand. Construction stores the module holders, then
 * fills several hundred Provider fields, each a ComponentProvider keyed by a binding id and, for
 * most ids, wrapped in DoubleCheck in init or SingleCheck in initializeProviders. Nothing is built
 * at that point. A get() runs ComponentProvider.get(), which splits the id by hundreds and runs
 * that id's case. The case calls get() on other fields of the same component, so one request can
 * pull in a whole chain. Wrapped fields keep the first object built, while raw ones build a new
 * one on every get().
 */
package app.di

import dagger.internal.DoubleCheck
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
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import dagger.hilt.android.internal.modules.ApplicationContextModule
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
import sdk.SharedSdk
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
import Rj.L_2
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.webkit.CookieManager
import androidx.lifecycle.B_2
import com.velnedex.ballybet.braze.push.notification.BrazePushNotificationHandler
import com.velnedex.ballybet.braze.push.notification.data.BrazeRepository
import com.velnedex.ballybet.casino.game.presentation.webclient.GameWebViewClient
import com.velnedex.ballybet.casino.lobby.data.network.bingo.manager.BingoXmppManager
import com.velnedex.ballybet.casino.lobby.domain.dfg.timer.DfgTimer
import com.velnedex.ballybet.casino.lobby.domain.jackpot.provider.JackpotsProvider
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.offersinfo.presentation.webclient.OfferInfoWebViewClient
import com.velnedex.ballybet.casino.promotioninfo.presentation.webclient.PromotionWebViewClient
import com.velnedex.ballybet.casino.shared.data.cache.LobbyCacheApi
import com.velnedex.ballybet.core.managers.xmpp.XmppManager
import com.velnedex.ballybet.features.account.domain.usecases.updatemember.UpdateMemberUseCase
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseUnderMaintenanceSettingRepository
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateChangeObservable
import com.velnedex.ballybet.features.network.xmpp.XmppManagerImpl
import com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable
import com.velnedex.ballybet.ui.features.casino.casinosessionreminder.CasinoSessionReminderApiImpl
import com.velnedex.ballybet.ui.features.featurenavigator.usecase.SportsBadgeManager
import com.google.firebase.messaging.FirebaseMessaging
import account.FetchBalanceUseCase
import account.LoginStorage
import account.ObserveLoggedInStatusUseCase
import acquisition.AcquisitionTrackingConfig
import addressmapping.AddressSearchMapperImpl
import addresssearch.AddressDetailsUseCase
import addresssearch.AddressLookupUseCase
import addresssearch.AddressSearchUseCase
import androidx.lifecycle.LifecycleCoroutineScope
import appconfig.DefaultConfigProvider
import appconfig.OnboardingConfigProvider
import appconfig.RemoteConfigurationProviderImpl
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
import com.velnedex.ballybet.core.managers.configuration.ConfigurationRepository
import com.velnedex.ballybet.core.managers.cookieconsent.CookieConsentManager
import com.velnedex.ballybet.features.account.data.session.SessionRepository
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseCdnUrlRepository
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseDebugRepository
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
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderConfigProvider
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManager
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManager60Minutes
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderManagerNorthAmerica
import com.velnedex.ballybet.libraries.session_reminder.data.SessionReminderRepository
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
import account.AccountRepository
import app.repository.SessionReminderApi
import account.verification.ResettableAction
import adapter.AdapterModule
import analytics.AnalyticsModule
import androidx.lifecycle.l_2
import androidx.lifecycle.q_2
import analytics.tracking.AppsFlyerIdSource
import audio.AudioFilesAndSettingsSource
import auth.FirebaseAppHolder
import auth.FirebaseAuthHolder
import lorrono.AdvancedLorroNoHandler
import casino.CasinoEventsCallback
import casino.LogoutUseCase
import casinourl.CasinoUrlApi
import cdn.CdnRepository
import com.velnedex.ballybet.features.network.retrofit.interceptor.CachingInterceptor
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import config.ConfigModule
import configsource.ConfigSourceL
import connection.ConnectionStatusSource
import connectivity.NetworkStatusFlowSource
import cookie.CookieHolder
import app.cookies.CookieJarImpl
import db.DatabaseModule
import deeplink.DeepLinkModule
import dependencies.Dependency
import device.DeeplinkPathProvider
import deviceinfo.DeviceInfo
import domain.BonusListUpdateEditor
import domain.FeatureFlag
import app.config4.FeatureToggle
import domain.LogoutActionsHelper
import domain.VerifyRouteUseCase
import extension.ExtensionModule
import feature.FeatureModule
import firebase.FirebaseModule
import games.GameUrlApi
import generic.GenericModule
import errors.GeoSecurityApi
import app.attribution.NetworkUniqueTrackerProvider
import http.HttpRequestService
import io.IoModule
import json.JsonModule
import json.StateHolder
import lifecycle.LifecycleHolder
import lifecycle.LifecycleOwnerHolder
import login.ObserveLoggedInStatusUseCase
import app.config4.LoginConfigurationProvider
import app.config4.LogoConfigurationProvider
import logout.LogoutHelperSource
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
import casinostorage.CasinoStorage
import session.CookieManager2
import session.LoginStorage
import session.ObserveSessionDataUseCase2
import settings.SettingsModule
import shared.SharedStorageProvider
import shared.VerticalProvider
import app.state2.ObservableStateSource
import status.LoggedInStatusObserver
import storage.StorageModule
import switches.FeatureSwitch
import task.TaskModule
import toggle.FeatureToggleProvider
import tracking.TrackingDataProvider
import tracking.TrackingParamsSource
import trackingstorage.TrackingStorageManager
import work.WorkHolder
import analytics.AnalyticsTracker
import analyticsholder.FirebaseHolder2
import analyticsmodule.AnalyticsModule
import androidx.lifecycle.r_2
import appsettings.AppConfigurationProvider
import app.features.AppFeatureConfig
import appconfig.DeviceDetailsImpl
import appconfig.DeviceInfoProvider2
import appconfig.FeatureConfigProvider
import appconfig.FeatureProvider
import appconfig.HeadersProviderImpl
import appconfig.WebSettingsProvider
import appstate.EnvironmentStateProvider
import app.config4.AppBuildConfig
import config.provider.ConfigSourceC
import config.provider.ConfigSourceF
import config.provider.ConfigSourceH
import accountactions.ResettableActionImpl
import accountdata.QuickDepositApiImpl
import accountdata.QuickDepositRepository
import accountdata.SessionReminderApi
import app.repository.WalletRepository
import accountdata.WalletRepositoryImpl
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
import casino.CasinoStorageRouter
import casinotracking.FirebaseEventTracker3
import app.update.UpdateDependencies
import cdn.FirebaseCdnUrlSource
import com.fullstory.FS
import com.velnedex.ballybet.casino.shared.presentation.navigation.connector.CasinoNavigationConnector
import com.velnedex.ballybet.casino.vault.domain.provider.VaultDataProvider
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
import com.velnedex.ballybet.features.configuration.remote.RemoteAppConfigRepository
import com.velnedex.ballybet.features.geolocation.geofencing.GeoDeviceProvider
import com.velnedex.ballybet.features.location_handler.GeoFencingTranslationManager
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.networkchecker.IpChangeChecker
import com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks
import com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks2
import com.velnedex.ballybet.features.networkchecker.usecase.SessionCheckUseCase
import com.velnedex.ballybet.library.tracking.lifecycle.TrackingLifecycleHandler
import com.velnedex.ballybet.ui.features.casino.events.CasinoEventsProvider
import com.velnedex.ballybet.ui.features.casino.footer.FooterEventHandler
import com.velnedex.ballybet.ui.features.casino.footer.FooterViewModel
import com.velnedex.ballybet.ui.features.casino.network.NetworkApiImpl
import com.velnedex.ballybet.ui.features.casino.routing.RoutingApiImpl
import com.velnedex.ballybet.ui.features.casino.security.GeoVerificationFlowImpl
import com.velnedex.ballybet.ui.features.casino.session.SessionApiImpl
import com.velnedex.ballybet.ui.features.casino.websocket.XmppActionsApiImpl
import configmanager.ConfigSourceJ
import config.provider.ConfigSourceA
import config.provider.ConfigSourceB
import config.provider.ConfigSourceD
import config.provider.ConfigSourceE
import config.provider.ConfigSourceI
import configsourcek.ConfigSourceK
import configsourcel.ConfigSourceL
import config.provider.ConfigSourceM
import app.network2.NetworkHolder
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
import json.JsonConverter
import encoding.JsonEncoding
import environment.EnvironmentManager
import environmentsource.EnvironmentProvider2
import featureconfig.CoreFeatureConfig
import core.features.FeatureConfig
import featureflags.FeatureFlagProvider
import featureflags.HeaderParser
import featuremodule.FeatureModule
import firebasecore.FirebaseApp
import firebasecore.FirebaseAuth
import firebasecore.FirebaseAuthInstance
import firebasemodule.FirebaseModule
import firebaseplatform.FirebaseAuthFactory
import firebasetracking.FirebaseEventTracker2
import footer.FooterState
import footerstate.FooterTrackingHolder
import formatting.DateUtilsImpl
import app.util.ExternalIntentLauncher
import app.util.ResourceProvider
import app.coroutines.GeoFencingVerifier
import geotranslations.GeoFencingProvider
import interceptors.AdvancedBotProtectionHandler2
import interceptors.AdvancedBotProtectionInterceptor
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import json.Gson
import json.GsonBuilder
import jsonmodule.JsonModule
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
import networking.CacheHolder
import networking.RetrofitProviderImpl
import networkmodule.NetworkModuleConfiguration
import renlenex.RenleNex
import quickdeposit.Router2
import remoteconfig.FirebaseRemoteConfigProvider
import retrofitcore.ApiInvocationHandler
import rewards2.RewardsRepository
import rewardsstorage.RewardStorage
import routes.FeatureRouteProvider
import routes.RouteRegistry
import routes.WebViewRouteProvider
import app.settings.SdkConfigStore
import sdkconfig.SdkConfigStoreImpl
import sessionstate.FetchBalanceUseCase
import sessionstate.LoginStorage
import sessionstate.ObserveLoggedInStatusUseCase2
import sessionstate.ObserveSessionDataUseCase2
import storagebackends.FileStorage
import storage.SharedPreferencesStorage
import storagemodule.StorageModule
import tracking.AnalyticsParamsSource
import tracking.AppsFlyerIdProvider
import trackers.FirebaseEventTrackerImpl
import tracking.TrackingParamsProvider
import tracking2.TrackingStorage
import trackingparams.TrackingParamsSource
import trackingurls.UrlTrackingMapper
import verticals.SharedStorageProvider
import verticals.VerticalProvider
import webconfig.DeeplinkPathProvider
import webconfig.DeviceDetails

// The rest of AppComponent: bindings whose classes are not in the build yet. The class in
// src/main/java/app/di/AppComponent.kt holds what compiles (ids 9, 37, 46 and the entry points);
// a binding moves there, keeping its id, when its classes come in.

/**
 * Root dependency container: every field is either a shared module instance or a Provider, and
 * child builders receive this same instance so their bindings resolve against it. Every binding
 * is served by a [ComponentProvider] keyed by its binding id. The module holders not passed in are
 * built with their own no-argument constructors, as a generated component builder does; the
 * application module is the one the caller must give. The val providers are set when the
 * component is built; the lateinit ones are assigned afterwards. This lets a ComponentProvider
 * exist before the providers it reads, but get() must not run until they are all in place.
 */
class AppComponent(
    genericModule: GenericModule = GenericModule(),
    configModule: ConfigModule = ConfigModule(),
    applicationHolder: ApplicationContextModule,
    referenceModule: ReferenceModule = ReferenceModule(),
    partialModule: PartialModule = PartialModule(),
    productionModule: ProductionModule = ProductionModule(),
    jsonModule: JsonModule = JsonModule(),
    lifecycleOwnerHolder: LifecycleOwnerHolder = LifecycleOwnerHolder(),
    deepLinkModule: DeepLinkModule = DeepLinkModule(),
    firebaseModule: FirebaseModule = FirebaseModule(),
    ioModule: IoModule = IoModule(),
    taskModule: TaskModule = TaskModule(),
    featureModule: FeatureModule = FeatureModule(),
    stateHolder: StateHolder = StateHolder(),
    lifecycleHolder: LifecycleHolder = LifecycleHolder(),
    extensionModule: ExtensionModule = ExtensionModule(),
    databaseModule: DatabaseModule = DatabaseModule(),
    cacheHolder: CacheHolder = CacheHolder(),
    adapterModule: AdapterModule = AdapterModule(),
    storageModule: StorageModule = StorageModule(),
    analyticsModule: AnalyticsModule = AnalyticsModule(),
    settingsModule: SettingsModule = SettingsModule(),
    cookieHolder: CookieHolder = CookieHolder(),
    rewardModule: RewardModule = RewardModule(),
    workHolder: WorkHolder = WorkHolder(),
) : ComponentBase() {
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
    /**
     * Given id 307 under SingleCheck in initializeProviders, so case 307 runs on the first get()
     * and every later get() returns that stored object without running the case again.
     */
    lateinit var applicationConfigProvider: Provider<ApplicationConfig>
    lateinit var localStringFetcherProvider: Provider<LocalStringFetcher>

    /**
     * Always the same object as this. It is what ComponentProvider and the child builders hold, so
     * every binding they resolve comes from this one component.
     */
    @JvmField val singletonComponent: AppComponent = this
    /**
     * The only constructor argument without a default. Cases 0, 7, 9, 22, 73 and 88 read its
     * context and pass it through Preconditions.checkNotNull, and cases 209, 210 and 297 use
     * checkNotNullFromProvides on it instead. workManager() reads its application, and several
     * createInstance cases between 114 and 197 read another property of it. A holder whose context
     * is null makes each of those cases throw NullPointerException the first time it runs. It does
     * not throw when the component is built, because init only stores the holder.
     */
    @JvmField val applicationHolder: ApplicationContextModule
    @JvmField val cacheHolder: CacheHolder
    @JvmField val configModule: ConfigModule
    @JvmField val storageModule: StorageModule
    @JvmField val firebaseModule: AppInstanceIdProvider
    @JvmField val jsonModule: ScrollUtils
    /**
     * Consumers pass this holder to a cookie-manager factory when they build, instead of reading a
     * provider. Case 302 calls CookieManagerFactory.create, cases 26 and 78 call
     * provideCookieManager, and cases 134 and 138 call the webview package's provideCookieManager.
     * Nothing here stores the result, so the factories alone decide whether those consumers end up
     * with one manager or several.
     */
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
    /**
     * Read by newPromotionNavigator, newBannerRepository and pushHelper, by the GeoComply and
     * GeoVerification requirements and AgeVerificationGuard in injectMainApplication, and by cases
     * 5, 19, 20, 42, 44, 68, 81, 95 and 96. Each of those passes the registry as one constructor
     * argument, so every module-configuration reader depends on this field being readable before
     * its first build.
     */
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
    /**
     * DoubleCheck-wrapped over id 50 in init. newSessionReminderManagerEU and cases 40, 49, 65,
     * 299 and 302 therefore all receive the one object that id's first get() builds. Case 302
     * passes it into CookieDomainProvider rather than to the synchronizer directly.
     */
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
    /**
     * Read by imageMapper(), contentUrlBuilder, newGameTileMapper's GameImageUrlMapper and most
     * cases from 222 to 357. Cases 251, 277 and 335 call get() on it twice in one build, and case
     * 336 calls it three times. Those objects hold one shared SDK only if this provider returns
     * the same instance on every call.
     */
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

        // environmentProvider is the DoubleCheck over id 8 assigned in init. Every caller of this
        // accessor therefore ends up with the one EnvironmentManager built on that provider's
        // first get(), however many times it calls get().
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

        // urlUtilsProvider is the raw id-34 provider. Each get() on the provider returned here
        // runs case 34 again and builds a new UrlUtils over the context from contextProvider, so
        // callers holding this provider do not share a UrlUtils.
        @JvmStatic
        fun urlUtilsProviderOf(component: AppComponent): Provider<UrlUtils> =
            component.urlUtilsProvider

        // Each call builds a new PromotionNavigator, but its two dependencies come from this
        // component's providers.
        @JvmStatic
        fun newPromotionNavigator(component: AppComponent): PromotionNavigator =
            PromotionNavigator(component.moduleConfigRegistryProvider.get(), component.navigationIntentFactoryProvider.get())

        // One new worker per call. Only the dispatcher source comes from a provider, so two
        // workers built by separate calls are distinct objects that read through the same
        // dispatcherSourceProvider.
        @JvmStatic
        fun newBackgroundWorker(component: AppComponent): BackgroundWorker =
            BackgroundWorker(component.dispatcherSourceProvider.get())

        // Both arguments are DispatcherSource; the first is dispatcherSourceProvider and the
        // second otherDispatcherSourceProvider, and reversing them still compiles.
        @JvmStatic
        fun newJobScheduler(component: AppComponent): JobScheduler =
            JobScheduler(component.dispatcherSourceProvider.get(), component.otherDispatcherSourceProvider.get())

        // environmentProvider caches its EnvironmentManager while urlUtilsProvider is raw. Every
        // LinkResolver built here therefore shares the environment but holds a UrlUtils of its
        // own, built when this call runs.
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
        // connectionStatusSourceProvider is DoubleCheck over id 0, so this get() runs case 0 once.
        // Case 0 fetches the process lifecycle twice and calls networkClientProvider, which builds
        // the request chain of cases 2, 3, 4 and 5, all before this assignment completes. A
        // failure anywhere in that chain stops injection at this line.
        application.lifecycleHandler = connectionStatusSourceProvider.get()
        // routeRuleOrchestratorProvider is the raw id-46 provider, so the application gets a new
        // RouteRuleOrchestrator here. The ones case 79 hands to RoutingApiImpl and case 85 hands
        // to Router are further new instances, not this one.
        application.routeRuleOrchestrator = routeRuleOrchestratorProvider.get()
        // Guava's ImmutableSet keeps insertion order and drops later elements equal to earlier
        // ones, so checkers iterate in the order written here; a null element makes of() throw
        // NullPointerException.
        application.statusProviderCallbacks = ImmutableSet.of<RouteRequirementChecker>(
            LoggedInGuard(storedLoginProvider.get()),
            GeoComplyRequirement(moduleConfigRegistryProvider.get(), storageProvider.get()),
            GeoVerificationRequirement(moduleConfigRegistryProvider.get(), storageProvider.get()),
            AgeVerificationGuard(storedLoginProvider.get(), moduleConfigRegistryProvider.get()),
            MarketingSuppressionGuard(observeSessionDataUseCaseProvider.get()),
            ConfigRequirement(featureConfigurationProvider.get())
        )
        moduleConfigRegistryProvider.get()
        // Also an insertion-ordered ImmutableSet, so AppsFlyerInitializer comes before
        // PushNotificationManager when iterated.
        application.applicationDependantInitializer = ImmutableSet.of(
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
        // The assignments run one after another. If any get() above throws, the application keeps
        // the fields already set and these last two stay unset.
        application.googleInstallReferrerManager = trackingStarterProvider.get()
        // trackingStorageManagerProvider is DoubleCheck over id 37, so the application receives
        // the same TrackingStorage that case 36 passes to TrackingLifecycleHandler.
        application.trackingStorageManager = trackingStorageManagerProvider.get()
    }

    /**
     * Always empty; ImmutableSet.of() with no arguments returns Guava's shared empty set.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = ImmutableSet.of()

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
        // SingleCheck stores the first value without taking a lock and then drops its delegate. If
        // two threads call get() before anything is stored, both run ComponentProvider.get() and
        // each returns its own object, and the later write is kept for every following call. The
        // DoubleCheck wrappers in init lock instead, so their case runs at most once. DoubleCheck
        // also throws IllegalStateException if a get() made while the case is still building
        // returns a different object.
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
        searchCacheHandlerProvider = ComponentProvider<Any>(component, 336)
        suspendStringLoaderProvider = SingleCheck.provider(ComponentProvider(component, 335))
        messageSourceProvider = SingleCheck.provider(ComponentProvider(component, 334))
        // Also raw, so every get() returns a new SessionReminderTimer from case 337. Case 106
        // reads this field, which gives each CasinoSessionReminderApiImpl it builds a timer of its
        // own.
        sessionReminderTimerProvider = ComponentProvider<Any>(component, 337)
        mfeActionHandlerProvider = SingleCheck.provider(ComponentProvider(component, 338))
        // Raw, so each get() runs case 339 and returns a new UiStateHolder, and two readers of
        // this field never share one.
        webDataSourceProvider = ComponentProvider<Any>(component, 339)
        casinoSectionsSourceProvider = SingleCheck.provider(ComponentProvider(component, 344))
        playerMediaSourceProvider = SingleCheck.provider(ComponentProvider(component, 345))
        suspendRequestsProvider = SingleCheck.provider(ComponentProvider(component, 343))
        promoOfferStoreProvider = SingleCheck.provider(ComponentProvider(component, 342))
        visibilityCheckerProvider = SingleCheck.provider(ComponentProvider(component, 346))
        // vaultSecurityProvider (341) and vaultSectionProvider (340) are raw. Each get() on either
        // builds a new VaultManager or VaultJackpotProvider and calls get() again on every
        // provider that case reads. For 340 that also means a new JackpotValueFormatter and
        // JackpotMapper every time.
        vaultSecurityProvider = ComponentProvider<Any>(component, 341)
        vaultSectionProvider = ComponentProvider<Any>(component, 340)
        // Ids 348 and 347 stay raw too. httpClientProvider therefore runs case 348 on every get().
        // Cases 200, 202, 283, 309, 320 and 358 each call it once per build, so each of those
        // builds receives its own object from it.
        httpClientProvider = ComponentProvider<Any>(component, 348)
        webSocketClientFactoryProvider = ComponentProvider<Any>(component, 347)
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
        // contextProvider is the raw id-22 provider, which returns applicationHolder.context after
        // a null check, so the WebView here is built with the application context. headersProvider
        // caches case 31, which calls this function once. Case 205 calls it on each of its builds.
        val context = contextProvider.get()
        val settings = WebView(context).settings
        Preconditions.checkNotNull(settings)
        return settings
    }

    /**
     * Called by newSessionReminderManagerEU and by case 168 for WorkSchedulerImpl. Case 201 calls
     * getWorkManager instead, twice. Preconditions.checkNotNull throws NullPointerException on a
     * null application or manager, so no caller ever receives null.
     */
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


    // ---- from the 200–358 part ----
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
    /**
     * These three supply AddressLookupUseCase, AddressDetailsUseCase and AddressSearchUseCase in
     * that order, and case 327 passes them to AddressSearchManager in the same order.
     */
    lateinit var cachedStringFetcherProvider: Provider<AddressLookupUseCase>
    lateinit var localStringFetcherProviderC: Provider<AddressDetailsUseCase>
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
    /**
     * Same layout as case 277: d feeds only LobbyConfigReader, while b and the fresh image mapper
     * go straight to SearchRepositoryImpl.
     */
    val cacheHolderC: WebSocketModule
    /**
     * RecentSearchesStore and SearchApi are each built on SharedSdk here, and SearchCache receives
     * SharedSdk a third time; all three values come from the same provider.
     */
    val cookieHolderC: CookieModule
    val workHolderC: WorkModule
    val lifecycleOwnerHolderC: LifecycleModule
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
    val lifecycleOwnerProviderC: Provider<androidx.lifecycle.q_2>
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
    /**
     * Read by cases 205 and 207, for AppsFlyerTracker and ContextTracker. It is a separate field
     * from contextProvider and from applicationHolder, which the other context-taking cases read.
     */
    val context: Provider<Context>
    /**
     * Assigned in init as the raw id-24 provider. Cases 204, 205 and 214 therefore each receive a
     * new DateFormatHelper over a new DateUtilsImpl, and case 205 gets another one on each build.
     */
    val fingerprintProvider: Provider<DateFormatHelper>
    val cookieProvider: Provider<SharedStorageProvider>
    val appsFlyerLib: Provider<AppsFlyerLib>
    val gsonEncodingProvider: Provider<DeviceDetails>
    val cacheProvider: Provider<HeadersProvider>
    /**
     * Read by case 200 for OnboardingManager and by case 332 for RegistrationWebUrlProvider. The
     * other url-utility readers use urlUtilsProvider, which is a different field.
     */
    val utilsProvider: Provider<UrlUtils>
    /**
     * The message parser and stanza factory are new on each call. The session connection handler,
     * HTTP client, lifecycle scope and feature configuration come from providers.
     */
    val httpClientProvider: Provider<NetworkClient>
    /**
     * Assigned in init as DoubleCheck over id 44. Both reads in case 201 and the reads in cases
     * 206, 301 and 302 therefore receive the one object that id 44 first builds.
     */
    val configRepositoryProvider: Provider<AppConfigurationManager>
    val analyticsProvider: Provider<AnalyticsConfig>
    /**
     * Read by cases 212, 333 and 349 and by cases 114, 121, 132, 135, 142, 170, 171, 194 and 198.
     * Case 198 reads it once, for XmppManager. The XmppManagerImpl built inside that case does not
     * take it.
     */
    val dispatcherProvider: Provider<AnalyticsTracker>
    val featureFlagProvider: Provider<FeatureFlags>
    val memberProvider: Provider<ProgressStateProvider>
    /**
     * Cases 201 and 358 take this provider's value. In 201 it is the first argument of
     * SessionReminderManager, ahead of the three regional managers. In 358 it is the last of the
     * six XmppManagerImpl arguments.
     */
    val featureConfigProvider: Provider<RemoteFeatureConfigurationProvider>
    val navigationProvider: Provider<HttpRequestClient>
    val routingProvider: Provider<FetchBalanceUseCase>
    val accountDataProvider: Provider<CookieStore>
    val xmppProvider: Provider<LogoutUseCase>
    /**
     * Read by case 210, as the second of five arguments, and by case 212, as the sixth of seven
     * arguments to UnifiedMfeEventHandler.
     */
    val casinoEventsProvider: Provider<EventFlowHub>
    val casinoSessionProvider: Provider<ObserveLoggedInStatusUseCase>
    val walletProvider: Provider<SessionSource>
    /**
     * Read by cases 237, 251 and 304. Each pairs it with sharedSdkProvider and passes the SDK
     * first and this value second, so swapping the two in any of them would put each value in the
     * other's slot.
     */
    val tournamentProvider: Provider<CasinoUrlApi>
    val loyaltyProvider: Provider<AppSettings>
    val notificationProvider: Provider<CoroutineStateSource>
    val stateSourceProvider: Provider<AppStateSource>
    val currencyApiProvider: Provider<CurrencyApi>
    val gameFinishedSourceProvider: Provider<GameFinishedSource>
    val sessionStoreProvider: Provider<SessionReminderStore>
    val campaignUtilsProvider: Provider<CampaignUtils>
    val pushTopicProvider: Provider<Notifier>
    val sessionConfigProvider: Provider<SessionConfigProvider>
    /**
     * Read by cases 246, 258, 277 and 335. It is the first argument in 277 and 335, the second in
     * 258 and the ninth of fifteen in 246.
     */
    val cacheApiProvider: Provider<CacheApi>
    /**
     * Cases 11 and 154 pass its value first, and cases 246, 251, 255, 277, 335 and 343 pass it
     * further along. Every read is a separate get(), so these cases share one source only if this
     * provider keeps one.
     */
    val remoteConfigSourceProvider: Provider<RemoteConfigSource>


    // ---- from the constructor part ----
    /**
     * Starts as null, and the constructor leaves it null, so every reader has to handle the unset
     * case.
     */
    var dependencyProvider: Provider<Dependency>? = null
    /**
     * Starts as null, and the constructor leaves it null, so every reader has to handle the unset
     * case.
     */
    var pendingProvider: ComponentProvider<*>? = null
    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so this is
     * already set to the instance when init reads it through `component`. If this declaration
     * moved below the init block, `component` would be null there.
     */
    val firebaseModuleF: FirebaseModule
    val jsonModuleF: JsonModule
    /**
     * Each field is identified by its binding id and its type argument, and those decide what it
     * serves. Renaming a field changes nothing at runtime, but changing its id changes which
     * binding it serves.
     */
    val logoutAccountProvider: Provider<l_2>
    val serviceProvider: Provider<ModuleConfigRegistry>
    /**
     * This field and navigationHandlerProvider share the type argument KeyValueStorage but use
     * different ids (9 and 21). They are separate bindings, so swapping the ids hands each
     * consumer the other's storage.
     */
    val promotionProvider: Provider<KeyValueStorage>
    val bonusProvider: Provider<FirebaseAuthHolder>
    val sessionTrackerProvider: Provider<FirebaseAppHolder>
    val kycVerificationIntentProvider: Provider<RemoteConfigHolder>
    val accountRepositoryProviderF: Provider<q_2>
    val ageConfirmedRepositoryProvider: Provider<ObservableStateSource>
    val saveTokenStorageProvider: Provider<xj.h_2>
    val logoutViewModelProvider: Provider<FirebaseCdnUrlRepository>
    val analyticsSenderProvider: Provider<FirebaseCdnUrlProvider>
    val navigationHandlerProvider: Provider<KeyValueStorage>
    val authCheckoutProvider: Provider<VerticalProvider>
    /**
     * The raw id-22 provider (see init), so each get() returns applicationHolder.context after a
     * fresh null check. webSettings() and cases 19, 29, 34, 58, 72, 76, 80, 87, 116, 117, 127,
     * 156, 164 and 166 read it.
     */
    val contextProvider: Provider<Context>
    val cdnRepositoryProviderF: Provider<CdnRepository>
    val featureToggleProvider: Provider<FeatureToggle>
    val lorroNoHandlerProvider: Provider<AdvancedLorroNoHandler>
    val casinoLauncherProvider: Provider<CachingInterceptor>
    val httpLoggingInterceptorProvider: Provider<HttpLoggingInterceptor>
    val sharedStorageProvider: Provider<SharedStorageProvider>
    val appsFlyerIdSourceProvider: Provider<AppsFlyerIdSource>
    val networkUniqueTrackerProvider: Provider<NetworkUniqueTrackerProvider>
    val cookieJarProvider: Provider<CookieJarImpl>
    val okHttpClientProvider: Provider<OkHttpClient>
    val retrofitProvider: Provider<RetrofitProvider>
    val httpRequestServiceProvider: Provider<HttpRequestService>
    val deeplinkPathProvider: Provider<DeeplinkPathProvider>
    val deviceDetailsProvider: Provider<DeviceDetails>
    val headersProvider: Provider<HeadersProvider>
    val networkStatusFlowSourceProvider: Provider<NetworkStatusFlowSource>
    val networkClientProvider: Provider<NetworkClient>
    val connectionStatusSourceProvider: Provider<NetworkActivityCallbacks>
    /**
     * DoubleCheck over id 41, so LoggedInGuard and AgeVerificationGuard in injectMainApplication
     * receive the same SessionStorageImpl, built by case 41 from both key-value storages.
     */
    val storedLoginProvider: Provider<LoginStorage>
    val configSourceProvider: Provider<ConfigSourceL>
    val configRepositoryProviderF: Provider<ConfigRepository>
    val trackingDataProvider: Provider<TrackingDataProvider>
    val trackingParamsSourceProvider: Provider<TrackingParamsSource>
    val firebaseAnalyticsProvider: Provider<FirebaseAnalytics>
    val surveyInitializerProvider: Provider<LogoutHelperSource>
    val accountProvider: Provider<AccountRepository>
    val override2Provider: Provider<FeatureToggleProvider>
    val loginStorageProviderF: Provider<SessionReminderApi>
    val customerDataStorageProvider: Provider<CasinoEventsCallback>
    val isBioAuthAvailableProvider1: Provider<ObserveSessionDataUseCase2>
    val bonusListUpdateEditorProvider: Provider<BonusListUpdateEditor>
    val externalScreenNavigationProxyProvider: Provider<ExternalScreenNavigationProxy>
    val featureNavigatorProvider: Provider<FeatureNavigator>
    val loginConfigurationProvider: Provider<LoginConfigurationProvider>
    val resettableActionProvider: Provider<ResettableAction>
    val logoutActionsHelperProvider: Provider<LogoutActionsHelper>
    /**
     * DoubleCheck over id 65, so the SessionApiImpl that case 61 builds holds the single object
     * from that id's first get(), the same one any other reader of this field sees.
     */
    val logoutUseCaseProvider: Provider<LogoutUseCase>
    val loggedInStatusObserverProvider: Provider<LoggedInStatusObserver>
    val sessionSourceProvider: Provider<SessionSource>
    val casinoStorageProvider: Provider<CasinoStorage>
    val geoSecurityApiProvider: Provider<GeoSecurityApi>
    val deviceInfoProvider: Provider<DeviceInfo>
    val casinoUrlApiProvider: Provider<CasinoUrlApi>
    val logoConfigurationProvider: Provider<LogoConfigurationProvider>
    val gameUrlApiProvider: Provider<GameUrlApi>
    val verifyRouteUseCaseProvider: Provider<VerifyRouteUseCase>
    val serviceIdProvider: Provider<ServiceIdProvider>
    val routeVerifierProvider: Provider<RouteVerifier>
    val featureSwitchProvider: Provider<FeatureSwitch>
    val audioFilesAndSettingsSourceProvider: Provider<AudioFilesAndSettingsSource>
    val featureFlagProviderF: Provider<FeatureFlag>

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
        this.firebaseModuleF = firebaseModule
        this.jsonModuleF = jsonModule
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
        this.logoutAccountProvider = ComponentProvider<Any>(this, 1)
        // Raw id 6, so every get() reruns case 6. That case re-reads all eleven static
        // configurations, null-checks them again and builds a new ModuleConfigRegistry.
        this.serviceProvider = ComponentProvider<Any>(this, 6)
        // Raw id 9, so each get() builds a new SharedPreferencesStorage, JsonConverter and
        // JsonEncoding and wraps them in a new KeyValueStorage2.
        this.promotionProvider = ComponentProvider<Any>(this, 9)
        // bonusProvider (13) and sessionTrackerProvider (14) are raw. Each get() repeats either
        // case 13's default-auth lookup with its null check or case 14's call to
        // FirebaseRemoteConfigModule.provide.
        this.bonusProvider = ComponentProvider<Any>(this, 13)
        this.sessionTrackerProvider = ComponentProvider<Any>(this, 14)
        // Bindings are built in one of two forms, ComponentProvider<Any>(this, id) or
        // DoubleCheck.provider(ComponentProvider(this, id)). Each binding keeps its own form, and moving one
        // to the other form changes how it is served.
        this.kycVerificationIntentProvider = DoubleCheck.provider(ComponentProvider(this, 15))
        this.accountRepositoryProviderF = ComponentProvider<Any>(this, 16)
        this.ageConfirmedRepositoryProvider = ComponentProvider<Any>(this, 12)
        this.saveTokenStorageProvider = ComponentProvider<Any>(this, 17)
        // Raw id 11, so each get() builds a new FirebaseCdnUrlRepository and fetches its three
        // inputs again.
        this.logoutViewModelProvider = ComponentProvider<Any>(this, 11)
        this.analyticsSenderProvider = DoubleCheck.provider(ComponentProvider(this, 10))
        // Raw id 21, so each get() builds a new FileStorage, converter, encoding and
        // KeyValueStorage2.
        this.navigationHandlerProvider = ComponentProvider<Any>(this, 21)
        this.authCheckoutProvider = DoubleCheck.provider(ComponentProvider(this, 20))
        this.contextProvider = ComponentProvider<Any>(this, 22)
        this.cdnRepositoryProvider = ComponentProvider<Any>(this, 19)
        this.featureToggleProvider = ComponentProvider<Any>(this, 18)
        // DoubleCheck over id 8. newLinkResolver, featureNavigator, cases 2, 4, 7, 27, 40, 43, 58,
        // 75, 80 and 92, and the later cases that read environmentProvider all share the
        // EnvironmentManager built on the first get().
        this.environmentProvider = DoubleCheck.provider(ComponentProvider(this, 8))
        // DoubleCheck over id 7, so one AdvancedBotProtectionHandler2 is kept. Case 5 reads it, so
        // every OkHttpClient that the raw id-5 provider builds gets a new
        // AdvancedBotProtectionInterceptor around this same handler.
        this.lorroNoHandlerProvider = DoubleCheck.provider(ComponentProvider(this, 7))
        this.fingerprintProvider = ComponentProvider<Any>(this, 24)
        this.casinoLauncherProvider = ComponentProvider<Any>(this, 23)
        // Raw id 25, so each get() returns a new HttpLoggingInterceptor set to BODY.
        this.httpLoggingInterceptorProvider = ComponentProvider<Any>(this, 25)
        this.sharedStorageProvider = DoubleCheck.provider(ComponentProvider(this, 27))
        // Raw id 30, so each get() runs case 30 again. setDebugLog is then called on the
        // process-wide AppsFlyerLib once per read, with the isDebug value read afresh from the
        // build config.
        this.appsFlyerLibProvider = ComponentProvider<Any>(this, 30)
        // DoubleCheck over 29 and 28. appsFlyerIdSourceProvider keeps one AppsFlyerIdProvider, and
        // networkUniqueTrackerProvider keeps one UrlTrackingMapper built over it, since case 28
        // reads appsFlyerIdSourceProvider.
        this.appsFlyerIdSourceProvider = DoubleCheck.provider(ComponentProvider(this, 29))
        this.networkUniqueTrackerProvider = DoubleCheck.provider(ComponentProvider(this, 28))
        // Raw id 26, so each get() builds a new CookieJarImpl with a new EnvironmentManager inside
        // it. Case 5 calls it once per client and case 67 returns whatever it gives, so a client
        // and a case-67 result never share a jar.
        this.cookieJarProvider = ComponentProvider<Any>(this, 26)
        // okHttpClientProvider (5), retrofitProvider (4) and httpRequestServiceProvider (3) are
        // raw, as is networkClientProvider (2) below. One networkClientProvider.get() runs case 2,
        // which runs case 3, which runs case 4, which runs case 5. Each time that yields a new
        // OkHttpClient, RetrofitProviderImpl, proxied service and request factory, plus a new
        // cookie jar from case 26.
        this.okHttpClientProvider = ComponentProvider<Any>(this, 5)
        this.retrofitProvider = ComponentProvider<Any>(this, 4)
        this.httpRequestServiceProvider = ComponentProvider<Any>(this, 3)
        // Ids 32, 33 and 31 are DoubleCheck-wrapped. The device path provider, the device details
        // and HeadersProviderImpl, together with the WebView case 31 creates through
        // webSettings(), are therefore each built once.
        this.deeplinkPathProvider = DoubleCheck.provider(ComponentProvider(this, 32))
        this.deviceDetailsProvider = DoubleCheck.provider(ComponentProvider(this, 33))
        this.headersProvider = DoubleCheck.provider(ComponentProvider(this, 31))
        // Raw id 34, so newLinkResolver and cases 2, 58, 75, 85 and 92 each get a new UrlUtils
        // from their own get().
        this.urlUtilsProvider = ComponentProvider<Any>(this, 34)
        // DoubleCheck over id 35. Case 35 takes no input, and this field hands out one
        // NetworkHelper.
        this.networkStatusFlowSourceProvider = DoubleCheck.provider(ComponentProvider(this, 35))
        // Raw id 2. Cases 0, 42, 49, 50, 59, 66, 92 and 98 read it, and each of their builds sets
        // off the full chain of cases 3 to 5.
        this.networkClientProvider = ComponentProvider<Any>(this, 2)
        this.connectionStatusSourceProvider = DoubleCheck.provider(ComponentProvider(this, 0))
        this.trackingStorageManagerProvider = DoubleCheck.provider(ComponentProvider(this, 37))
        this.storedLoginProvider = DoubleCheck.provider(ComponentProvider(this, 41))
        // DoubleCheck over id 43, so case 43 builds one RemoteAppConfigRepository from the shared
        // EnvironmentManager.
        this.configSourceProvider = DoubleCheck.provider(ComponentProvider(this, 43))
        this.configRepositoryProvider = DoubleCheck.provider(ComponentProvider(this, 44))
        // Raw id 42, so every get() builds a new AppConfigurationManager. Case 42 calls
        // networkClientProvider, so each manager also brings a new request chain.
        // newSessionReminderManagerEU and cases 40, 48, 58, 72 and 80 read this field.
        this.appConfigurationManagerProvider = ComponentProvider<Any>(this, 42)
        // trackingDataProvider (40) and trackingParamsSourceProvider (39) are DoubleCheck-wrapped.
        // Case 39 reads trackingDataProvider, so the TrackingParamsProvider kept by this pair
        // holds the one EnvironmentStateProvider kept by the line above.
        this.trackingDataProvider = DoubleCheck.provider(ComponentProvider(this, 40))
        this.trackingParamsSourceProvider = DoubleCheck.provider(ComponentProvider(this, 39))
        // Raw id 45, yet every get() returns the same FirebaseAnalytics. Case 45 stores it in
        // FirebaseHolder2 and only creates it while that holder is empty.
        this.firebaseAnalyticsProvider = ComponentProvider<Any>(this, 45)
        // DoubleCheck over id 38, so featureNavigator and cases 36, 84 and 93 all receive the one
        // FirebaseEventTrackerImpl.
        this.analyticsTrackerProvider = DoubleCheck.provider(ComponentProvider(this, 38))
        this.surveyInitializerProvider = DoubleCheck.provider(ComponentProvider(this, 36))
        this.routeRuleOrchestratorProvider = ComponentProvider<Any>(this, 46)
        // accountProvider (49), override2Provider (51), loginStorageProvider (50),
        // customerDataStorageProvider (48) and isBioAuthAvailableProvider1 (47) are all
        // DoubleCheck-wrapped. Cases 49, 51, 50, 48 and 47 therefore each run at most once through
        // these fields.
        this.accountProvider = DoubleCheck.provider(ComponentProvider(this, 49))
        this.override2Provider = DoubleCheck.provider(ComponentProvider(this, 51))
        this.loginStorageProvider = DoubleCheck.provider(ComponentProvider(this, 50))
        this.customerDataStorageProvider = DoubleCheck.provider(ComponentProvider(this, 48))
        this.isBioAuthAvailableProvider1 = DoubleCheck.provider(ComponentProvider(this, 47))
        // Raw id 52, so each get() calls remoteFeatureConfigurationProvider() again instead of
        // reusing an earlier result.
        this.bonusListUpdateEditorProvider = ComponentProvider<Any>(this, 52)
        this.externalScreenNavigationProxyProvider = ComponentProvider<Any>(this, 55)
        this.observeLoggedInStatusUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 59))
        this.featureNavigatorProvider = ComponentProvider<Any>(this, 60)
        this.cookieManagerProvider = DoubleCheck.provider(ComponentProvider(this, 62))
        this.loginConfigurationProvider = DoubleCheck.provider(ComponentProvider(this, 66))
        this.resettableActionProvider = ComponentProvider<Any>(this, 67)
        this.logoutActionsHelperProvider = ComponentProvider<Any>(this, 68)
        this.logoutUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 65))
        this.eventFlowHubProvider = DoubleCheck.provider(ComponentProvider(this, 64))
        this.loggedInStatusObserverProvider = DoubleCheck.provider(ComponentProvider(this, 63))
        // Raw id 69, so each get() returns a new EventFlowHub. The one case 58 passes to
        // CasinoEventsRegistry is therefore distinct from whatever eventFlowHubProvider hands out.
        this.sessionSourceProvider = ComponentProvider<Any>(this, 69)
        // From here to id 79, together with 61, every binding is DoubleCheck-wrapped, so each of
        // those cases runs at most once through its field.
        this.casinoStorageProvider = DoubleCheck.provider(ComponentProvider(this, 70))
        this.geoSecurityApiProvider = DoubleCheck.provider(ComponentProvider(this, 61))
        this.deviceInfoProvider = DoubleCheck.provider(ComponentProvider(this, 71))
        this.casinoUrlApiProvider = DoubleCheck.provider(ComponentProvider(this, 72))
        this.logoConfigurationProvider = DoubleCheck.provider(ComponentProvider(this, 73))
        this.gameUrlApiProvider = DoubleCheck.provider(ComponentProvider(this, 74))
        this.verifyRouteUseCaseProvider = DoubleCheck.provider(ComponentProvider(this, 76))
        this.serviceIdProvider = DoubleCheck.provider(ComponentProvider(this, 75))
        this.routeVerifierProvider = DoubleCheck.provider(ComponentProvider(this, 77))
        this.featureSwitchProvider = DoubleCheck.provider(ComponentProvider(this, 78))
        this.audioFilesAndSettingsSourceProvider = DoubleCheck.provider(ComponentProvider(this, 79))
        this.featureFlagProvider = DoubleCheck.provider(ComponentProvider(this, 81))
        // Every id from 80 through 128 is DoubleCheck-wrapped, including 53 to 58, which are
        // placed among them. 129 is the first raw one after that.
        binding80Provider = DoubleCheck.provider(ComponentProvider(this, 80))
        binding82Provider = DoubleCheck.provider(ComponentProvider(this, 82))
        binding84Provider = DoubleCheck.provider(ComponentProvider(this, 84))
        binding83Provider = DoubleCheck.provider(ComponentProvider(this, 83))
        binding87Provider = DoubleCheck.provider(ComponentProvider(this, 87))
        binding86Provider = DoubleCheck.provider(ComponentProvider(this, 86))
        binding88Provider = DoubleCheck.provider(ComponentProvider(this, 88))
        binding85Provider = DoubleCheck.provider(ComponentProvider(this, 85))
        binding92Provider = DoubleCheck.provider(ComponentProvider(this, 92))
        binding91Provider = DoubleCheck.provider(ComponentProvider(this, 91))
        binding90Provider = DoubleCheck.provider(ComponentProvider(this, 90))
        binding89Provider = DoubleCheck.provider(ComponentProvider(this, 89))
        binding93Provider = DoubleCheck.provider(ComponentProvider(this, 93))
        binding98Provider = DoubleCheck.provider(ComponentProvider(this, 98))
        binding97Provider = DoubleCheck.provider(ComponentProvider(this, 97))
        binding99Provider = DoubleCheck.provider(ComponentProvider(this, 99))
        binding96Provider = DoubleCheck.provider(ComponentProvider(this, 96))
        binding95Provider = DoubleCheck.provider(ComponentProvider(this, 95))
        binding94Provider = DoubleCheck.provider(ComponentProvider(this, 94))
        binding100Provider = DoubleCheck.provider(ComponentProvider(this, 100))
        binding101Provider = DoubleCheck.provider(ComponentProvider(this, 101))
        binding102Provider = DoubleCheck.provider(ComponentProvider(this, 102))
        binding105Provider = DoubleCheck.provider(ComponentProvider(this, 105))
        binding104Provider = DoubleCheck.provider(ComponentProvider(this, 104))
        binding103Provider = DoubleCheck.provider(ComponentProvider(this, 103))
        binding107Provider = DoubleCheck.provider(ComponentProvider(this, 107))
        binding108Provider = DoubleCheck.provider(ComponentProvider(this, 108))
        binding106Provider = DoubleCheck.provider(ComponentProvider(this, 106))
        binding109Provider = DoubleCheck.provider(ComponentProvider(this, 109))
        binding110Provider = DoubleCheck.provider(ComponentProvider(this, 110))
        binding111Provider = DoubleCheck.provider(ComponentProvider(this, 111))
        binding58Provider = DoubleCheck.provider(ComponentProvider(this, 58))
        binding57Provider = DoubleCheck.provider(ComponentProvider(this, 57))
        binding56Provider = DoubleCheck.provider(ComponentProvider(this, 56))
        binding112Provider = DoubleCheck.provider(ComponentProvider(this, 112))
        binding54Provider = DoubleCheck.provider(ComponentProvider(this, 54))
        binding53Provider = DoubleCheck.provider(ComponentProvider(this, 53))
        binding113Provider = DoubleCheck.provider(ComponentProvider(this, 113))
        binding115Provider = DoubleCheck.provider(ComponentProvider(this, 115))
        binding116Provider = DoubleCheck.provider(ComponentProvider(this, 116))
        binding118Provider = DoubleCheck.provider(ComponentProvider(this, 118))
        binding117Provider = DoubleCheck.provider(ComponentProvider(this, 117))
        binding120Provider = DoubleCheck.provider(ComponentProvider(this, 120))
        binding119Provider = DoubleCheck.provider(ComponentProvider(this, 119))
        binding114Provider = DoubleCheck.provider(ComponentProvider(this, 114))
        binding122Provider = DoubleCheck.provider(ComponentProvider(this, 122))
        binding123Provider = DoubleCheck.provider(ComponentProvider(this, 123))
        binding125Provider = DoubleCheck.provider(ComponentProvider(this, 125))
        binding126Provider = DoubleCheck.provider(ComponentProvider(this, 126))
        binding124Provider = DoubleCheck.provider(ComponentProvider(this, 124))
        binding121Provider = DoubleCheck.provider(ComponentProvider(this, 121))
        binding127Provider = DoubleCheck.provider(ComponentProvider(this, 127))
        binding128Provider = DoubleCheck.provider(ComponentProvider(this, 128))
        // From 129 to 189 the two forms are mixed. The raw ones rebuild their object on every
        // get(): 129, 130, 132 to 135, 139, 140, 142, 143, 148, 149, 151, 154, 156, 163, 164, 166
        // to 168, 172, 175, 178 to 183 and 187 to 189.
        binding129Provider = ComponentProvider<Any>(this, 129)
        binding131Provider = DoubleCheck.provider(ComponentProvider(this, 131))
        binding130Provider = ComponentProvider<Any>(this, 130)
        binding132Provider = ComponentProvider<Any>(this, 132)
        binding133Provider = ComponentProvider<Any>(this, 133)
        binding134Provider = ComponentProvider<Any>(this, 134)
        binding135Provider = ComponentProvider<Any>(this, 135)
        binding136Provider = DoubleCheck.provider(ComponentProvider(this, 136))
        binding137Provider = DoubleCheck.provider(ComponentProvider(this, 137))
        binding139Provider = ComponentProvider<Any>(this, 139)
        binding138Provider = DoubleCheck.provider(ComponentProvider(this, 138))
        binding141Provider = DoubleCheck.provider(ComponentProvider(this, 141))
        binding142Provider = ComponentProvider<Any>(this, 142)
        binding140Provider = ComponentProvider<Any>(this, 140)
        binding143Provider = ComponentProvider<Any>(this, 143)
        binding144Provider = DoubleCheck.provider(ComponentProvider(this, 144))
        binding145Provider = DoubleCheck.provider(ComponentProvider(this, 145))
        binding146Provider = DoubleCheck.provider(ComponentProvider(this, 146))
        binding147Provider = DoubleCheck.provider(ComponentProvider(this, 147))
        binding148Provider = ComponentProvider<Any>(this, 148)
        binding149Provider = ComponentProvider<Any>(this, 149)
        binding150Provider = DoubleCheck.provider(ComponentProvider(this, 150))
        binding151Provider = ComponentProvider<Any>(this, 151)
        binding152Provider = DoubleCheck.provider(ComponentProvider(this, 152))
        binding154Provider = ComponentProvider<Any>(this, 154)
        binding153Provider = DoubleCheck.provider(ComponentProvider(this, 153))
        binding155Provider = DoubleCheck.provider(ComponentProvider(this, 155))
        // Raw id 156, so every get() builds a new GameWebViewClient, ExternalLinkHandler and
        // JavascriptBridge.
        binding156Provider = ComponentProvider<Any>(this, 156)
        binding159Provider = DoubleCheck.provider(ComponentProvider(this, 159))
        binding160Provider = DoubleCheck.provider(ComponentProvider(this, 160))
        binding161Provider = DoubleCheck.provider(ComponentProvider(this, 161))
        binding158Provider = DoubleCheck.provider(ComponentProvider(this, 158))
        binding157Provider = DoubleCheck.provider(ComponentProvider(this, 157))
        binding162Provider = DoubleCheck.provider(ComponentProvider(this, 162))
        // 163 and 164 are raw here, as are 166, 167 and 168 below. Each get() builds a new chrome
        // or web view client, and for 168 a new WorkSchedulerImpl around the WorkManager that
        // workManager() returns.
        binding163Provider = ComponentProvider<Any>(this, 163)
        binding164Provider = ComponentProvider<Any>(this, 164)
        binding165Provider = DoubleCheck.provider(ComponentProvider(this, 165))
        binding166Provider = ComponentProvider<Any>(this, 166)
        binding167Provider = ComponentProvider<Any>(this, 167)
        binding168Provider = ComponentProvider<Any>(this, 168)
        // DoubleCheck over 169, 170 and 171, so one ConsentStore, one AssetJsonLoader and one
        // LocalJsonLoader are kept.
        binding169Provider = DoubleCheck.provider(ComponentProvider(this, 169))
        binding170Provider = DoubleCheck.provider(ComponentProvider(this, 170))
        binding171Provider = DoubleCheck.provider(ComponentProvider(this, 171))
        // Binding 174 is shared: the same raw provider is wrapped three times.
        binding174 = ComponentProvider(this, 174)
        // DoubleCheck caches per wrapper, so binding174Provider, binding174SecondProvider and
        // binding174ThirdProvider each store the BingoRoomMapper from their own first get().
        // Sharing binding174 shares the factory, not the result. Case 174 builds a new mapper on
        // every call, so once all three fields have been read they hold three different mappers.
        binding174Provider = DoubleCheck.provider(binding174)
        binding173Provider = DoubleCheck.provider(ComponentProvider(this, 173))
        // 180, 179, 178 and 181 are raw. Case 180 builds a new Gson from a new builder on every
        // get(), and cases 179 and 178 build a new parser and a new connection helper each time.
        binding180Provider = ComponentProvider<Any>(this, 180)
        binding179Provider = ComponentProvider<Any>(this, 179)
        binding178Provider = ComponentProvider<Any>(this, 178)
        binding181Provider = ComponentProvider<Any>(this, 181)
        // 177 and 176 are DoubleCheck-wrapped, while 182, 183, 175 and 172 are raw. Every get() on
        // the 175 field therefore builds a new BingoManager and re-reads its four inputs.
        binding177Provider = DoubleCheck.provider(ComponentProvider(this, 177))
        binding176Provider = DoubleCheck.provider(ComponentProvider(this, 176))
        binding182Provider = ComponentProvider<Any>(this, 182)
        binding183Provider = ComponentProvider<Any>(this, 183)
        binding175Provider = ComponentProvider<Any>(this, 175)
        binding172Provider = ComponentProvider<Any>(this, 172)
        // 186, 185 and 184 are DoubleCheck-wrapped. 187 is raw, so each get() on it returns a new
        // JackpotsCache.
        binding186Provider = DoubleCheck.provider(ComponentProvider(this, 186))
        binding187Provider = ComponentProvider<Any>(this, 187)
        binding185Provider = DoubleCheck.provider(ComponentProvider(this, 185))
        binding188Provider = ComponentProvider<Any>(this, 188)
        binding189Provider = ComponentProvider<Any>(this, 189)
        binding184Provider = DoubleCheck.provider(ComponentProvider(this, 184))
        // From 190 through 260 every id is DoubleCheck-wrapped, including those created through
        // `component` below. Raw ones reappear at 261, 266, 274, 275, 287 to 292 and 300.
        binding192Provider = DoubleCheck.provider(ComponentProvider(this, 192))
        binding191Provider = DoubleCheck.provider(ComponentProvider(this, 191))
        binding190Provider = DoubleCheck.provider(ComponentProvider(this, 190))
        binding195Provider = DoubleCheck.provider(ComponentProvider(this, 195))
        binding194Provider = DoubleCheck.provider(ComponentProvider(this, 194))
        binding193Provider = DoubleCheck.provider(ComponentProvider(this, 193))
        binding197Provider = DoubleCheck.provider(ComponentProvider(this, 197))
        binding196Provider = DoubleCheck.provider(ComponentProvider(this, 196))
        binding199Provider = DoubleCheck.provider(ComponentProvider(this, 199))
        binding198Provider = DoubleCheck.provider(ComponentProvider(this, 198))
        binding200Provider = DoubleCheck.provider(ComponentProvider(this, 200))
        binding202Provider = DoubleCheck.provider(ComponentProvider(this, 202))
        binding203Provider = DoubleCheck.provider(ComponentProvider(this, 203))
        binding201Provider = DoubleCheck.provider(ComponentProvider(this, 201))
        binding204Provider = DoubleCheck.provider(ComponentProvider(this, 204))
        binding206Provider = DoubleCheck.provider(ComponentProvider(this, 206))
        binding207Provider = DoubleCheck.provider(ComponentProvider(this, 207))
        binding208Provider = DoubleCheck.provider(ComponentProvider(this, 208))
        binding205Provider = DoubleCheck.provider(ComponentProvider(this, 205))
        binding211Provider = DoubleCheck.provider(ComponentProvider(this, 211))
        binding210Provider = DoubleCheck.provider(ComponentProvider(this, 210))
        binding209Provider = DoubleCheck.provider(ComponentProvider(this, 209))
        binding213Provider = DoubleCheck.provider(ComponentProvider(this, 213))
        binding212Provider = DoubleCheck.provider(ComponentProvider(this, 212))
        binding214Provider = DoubleCheck.provider(ComponentProvider(this, 214))
        binding215Provider = DoubleCheck.provider(ComponentProvider(this, 215))
        binding216Provider = DoubleCheck.provider(ComponentProvider(this, 216))
        binding218Provider = DoubleCheck.provider(ComponentProvider(this, 218))
        binding217Provider = DoubleCheck.provider(ComponentProvider(this, 217))
        binding219Provider = DoubleCheck.provider(ComponentProvider(this, 219))
        binding221Provider = DoubleCheck.provider(ComponentProvider(this, 221))
        binding220Provider = DoubleCheck.provider(ComponentProvider(this, 220))
        binding222Provider = DoubleCheck.provider(ComponentProvider(this, 222))
        binding223Provider = DoubleCheck.provider(ComponentProvider(this, 223))
        binding224Provider = DoubleCheck.provider(ComponentProvider(this, 224))
        binding225Provider = DoubleCheck.provider(ComponentProvider(this, 225))
        binding229Provider = DoubleCheck.provider(ComponentProvider(this, 229))
        binding228Provider = DoubleCheck.provider(ComponentProvider(this, 228))
        binding227Provider = DoubleCheck.provider(ComponentProvider(this, 227))
        binding231Provider = DoubleCheck.provider(ComponentProvider(this, 231))
        binding232Provider = DoubleCheck.provider(ComponentProvider(this, 232))
        binding230Provider = DoubleCheck.provider(ComponentProvider(this, 230))
        binding234Provider = DoubleCheck.provider(ComponentProvider(this, 234))
        binding233Provider = DoubleCheck.provider(ComponentProvider(this, 233))
        binding226Provider = DoubleCheck.provider(ComponentProvider(this, 226))
        binding236Provider = DoubleCheck.provider(ComponentProvider(this, 236))
        binding237Provider = DoubleCheck.provider(ComponentProvider(this, 237))
        binding235Provider = DoubleCheck.provider(ComponentProvider(this, 235))
        binding239Provider = DoubleCheck.provider(ComponentProvider(this, 239))
        binding238Provider = DoubleCheck.provider(ComponentProvider(this, 238))
        binding240Provider = DoubleCheck.provider(ComponentProvider(this, 240))
        binding241Provider = DoubleCheck.provider(ComponentProvider(this, 241))
        binding243Provider = DoubleCheck.provider(ComponentProvider(this, 243))
        binding242Provider = DoubleCheck.provider(ComponentProvider(this, 242))
        binding244Provider = DoubleCheck.provider(ComponentProvider(this, 244))
        binding247Provider = DoubleCheck.provider(ComponentProvider(this, 247))
        binding248Provider = DoubleCheck.provider(ComponentProvider(this, 248))
        binding249Provider = DoubleCheck.provider(ComponentProvider(this, 249))
        // The raw ComponentProvider for 250 is kept in its own field as well as wrapped.
        // binding250 and binding250Provider therefore start from one ComponentProvider instance,
        // not two.
        binding250 = ComponentProvider(this, 250)
        binding250Provider = DoubleCheck.provider(binding250)
        // `component` is the same object as `this` (see `self`). Bindings created with `component`
        // from here on are keyed exactly as if `this` had been passed.
        val component: AppComponent = this.self
        binding252Provider = DoubleCheck.provider(ComponentProvider(component, 252))
        // This wraps the existing binding174 object instead of creating a new
        // ComponentProvider(this, 174). Building a fresh one here would stop this wrapper from
        // sharing that instance with binding174Provider.
        binding174SecondProvider = DoubleCheck.provider(binding174)
        binding253Provider = DoubleCheck.provider(ComponentProvider(component, 253))
        binding254Provider = DoubleCheck.provider(ComponentProvider(component, 254))
        binding251Provider = DoubleCheck.provider(ComponentProvider(component, 251))
        binding256Provider = DoubleCheck.provider(ComponentProvider(component, 256))
        binding257Provider = DoubleCheck.provider(ComponentProvider(component, 257))
        binding255Provider = DoubleCheck.provider(ComponentProvider(component, 255))
        binding260Provider = DoubleCheck.provider(ComponentProvider(component, 260))
        // Raw id 261, so each get() builds a new LobbyFetchRepository over freshly read inputs.
        binding261Provider = ComponentProvider<Any>(component, 261)
        binding259Provider = DoubleCheck.provider(ComponentProvider(component, 259))
        binding258Provider = DoubleCheck.provider(ComponentProvider(component, 258))
        binding246Provider = DoubleCheck.provider(ComponentProvider(component, 246))
        binding245Provider = DoubleCheck.provider(ComponentProvider(component, 245))
        binding262Provider = DoubleCheck.provider(ComponentProvider(component, 262))
        binding265Provider = DoubleCheck.provider(ComponentProvider(component, 265))
        binding264Provider = DoubleCheck.provider(ComponentProvider(component, 264))
        binding263Provider = DoubleCheck.provider(ComponentProvider(component, 263))
        // Raw id 266, so each get() builds a new GameCurrencyFormatter.
        binding266Provider = ComponentProvider<Any>(component, 266)
        binding269Provider = DoubleCheck.provider(ComponentProvider(component, 269))
        binding268Provider = DoubleCheck.provider(ComponentProvider(component, 268))
        binding267Provider = DoubleCheck.provider(ComponentProvider(component, 267))
        binding270Provider = DoubleCheck.provider(ComponentProvider(component, 270))
        binding271Provider = DoubleCheck.provider(ComponentProvider(component, 271))
        binding272Provider = DoubleCheck.provider(ComponentProvider(component, 272))
        binding273Provider = DoubleCheck.provider(ComponentProvider(component, 273))
        // 275 and 274 are raw, and each get() creates a fresh JsonSerializerConfig, so no parser
        // or formatter obtained from these fields shares one.
        binding275Provider = ComponentProvider<Any>(component, 275)
        binding274Provider = ComponentProvider<Any>(component, 274)
        binding278Provider = DoubleCheck.provider(ComponentProvider(component, 278))
        binding277Provider = DoubleCheck.provider(ComponentProvider(component, 277))
        binding276Provider = DoubleCheck.provider(ComponentProvider(component, 276))
        binding279Provider = DoubleCheck.provider(ComponentProvider(component, 279))
        binding281Provider = DoubleCheck.provider(ComponentProvider(component, 281))
        binding282Provider = DoubleCheck.provider(ComponentProvider(component, 282))
        binding280Provider = DoubleCheck.provider(ComponentProvider(component, 280))
        binding284Provider = DoubleCheck.provider(ComponentProvider(component, 284))
        binding283Provider = DoubleCheck.provider(ComponentProvider(component, 283))
        binding285Provider = DoubleCheck.provider(ComponentProvider(component, 285))
        binding286Provider = DoubleCheck.provider(ComponentProvider(component, 286))
        binding289Provider = ComponentProvider<Any>(component, 289)
        binding288Provider = ComponentProvider<Any>(component, 288)
        // This is the third wrapper over the same binding174 instance. It must come after
        // binding174 is assigned, which happens earlier in init, so it is never handed a null
        // provider.
        binding174ThirdProvider = DoubleCheck.provider(binding174)
        // 292, 291, 290 and 287 are raw, as are 289 and 288 above. Each get() on the 287 field
        // builds a new LobbySectionManager, including a new JackpotMapper and
        // JackpotValueFormatter.
        binding292Provider = ComponentProvider<Any>(component, 292)
        binding291Provider = ComponentProvider<Any>(component, 291)
        binding290Provider = ComponentProvider<Any>(component, 290)
        binding287Provider = ComponentProvider<Any>(component, 287)
        binding293Provider = DoubleCheck.provider(ComponentProvider(component, 293))
        binding295Provider = DoubleCheck.provider(ComponentProvider(component, 295))
        binding294Provider = DoubleCheck.provider(ComponentProvider(component, 294))
        binding296Provider = DoubleCheck.provider(ComponentProvider(component, 296))
        binding297Provider = DoubleCheck.provider(ComponentProvider(component, 297))
        binding298Provider = DoubleCheck.provider(ComponentProvider(component, 298))
        binding299Provider = DoubleCheck.provider(ComponentProvider(component, 299))
        // Raw id 300, so each get() builds a new RemoteConfigurationProviderImpl.
        binding300Provider = ComponentProvider<Any>(component, 300)
        binding301Provider = DoubleCheck.provider(ComponentProvider(component, 301))
        binding302Provider = DoubleCheck.provider(ComponentProvider(component, 302))
        // This is called only after every provider field above has been assigned. Code inside it
        // that reads those fields through the component finds them assigned, not null.
        initializeProviders()
        // This must stay after initializeProviders(), which assigns directProvider (id 356). If this
        // line moved above the call, the wrapper would be handed a null provider.
        pendingScopedProvider = DoubleCheck.provider(directProvider)
        // Using `this` again is equivalent to `component`, since both refer to the same
        // AppComponent.
        binding357Provider = DoubleCheck.provider(ComponentProvider(this, 357))
        // DoubleCheck over id 358, so case 358 runs at most once through this field and its
        // XmppManagerImpl, with the parser and stanza factory it creates, is kept from then on.
        binding358Provider = DoubleCheck.provider(ComponentProvider(this, 358))
    }

    // ---- from the 0–99 part ----
    val firebaseModuleG: FirebaseModule
    val jsonModuleG: JsonModule

    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var vaultDataProvider: Provider<VaultDataProvider>


    val loggedInStatusProvider: Provider<ObserveLoggedInStatusUseCase2>

    val processLifecycleProvider: Provider<l_2>

    val configSourceHProvider: Provider<ConfigSourceH>


    val deeplinkProvider: Provider<DeeplinkProvider>

    val storageProvider: Provider<KeyValueStorage>

    val httpRequestClientProvider: Provider<HttpRequestClient>

    val firebaseAuthProviderG: Provider<FirebaseAuth>

    val externalScreenNavigationProvider: Provider<ExternalScreenNavigationProxy>

    val firebaseAppProvider: Provider<FirebaseApp>

    val fetchBalanceUseCaseProvider: Provider<FetchBalanceUseCase>

    val remoteConfigProvider: Provider<FirebaseRemoteConfigProvider>

    val logoutApiProvider: Provider<LogoutApi>

    val lifecycleOwnerProviderG: Provider<q_2>


    val remoteConfigSourceProviderG: Provider<FirebaseRemoteConfigSource>

    val configSourceCProvider: Provider<ConfigSourceC>

    val gsonProviderG: Provider<Gson>


    val cdnUrlRepositoryProvider: Provider<FirebaseCdnUrlRepository>


    val cdnUrlProvider: Provider<FirebaseCdnUrlProvider>


    val alternateStorageProvider: Provider<KeyValueStorage>


    val verticalProvider: Provider<VerticalProvider>

    val observeSessionDataProvider: Provider<ObserveSessionDataUseCase2>



    val appConfigurationProvider: Provider<AppConfigurationProvider>


    val appBuildConfigProvider: Provider<AppBuildConfig>





    val updateDependenciesProvider: Provider<UpdateDependencies>

    val dateFormatHelperProvider: Provider<DateFormatHelper>

    val configSourceFProvider: Provider<ConfigSourceF>

    val cachingInterceptorProvider: Provider<CachingInterceptor>


    val loggingInterceptorProvider: Provider<HttpLoggingInterceptor>

    val headerSourceProvider: Provider<HeaderSource>


    val sessionReminderProvider: Provider<SessionReminderHandler>

    val appsFlyerProvider: Provider<AppsFlyerLib>




    val uniqueTrackerProvider: Provider<NetworkUniqueTrackerProvider>

    val appSettingsProvider: Provider<AppSettings>


    val sportsGrowlConfigProvider: Provider<SportsGrowlConfig>


    val footerStateProvider: Provider<FooterState>

    val retrofitProviderG: Provider<RetrofitProviderImpl>










    val coroutineStateSourceProvider: Provider<CoroutineStateSource>

    val configSourceJProvider: Provider<ConfigSourceJ>



    val analyticsParamsSourceProvider: Provider<AnalyticsParamsSource>




    val walletRepositoryProvider: Provider<WalletRepository>

    val sdkConfigStoreProvider: Provider<SdkConfigStore>

    val sessionReminderApiProvider: Provider<SessionReminderApi>



    // ---- from the 100–199 part ----

    /**
     * These are assigned after construction. Reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sportsDataRepositoryProvider: Provider<sportsdata.SportsDataRepository>
    lateinit var sessionLimitsTrackerProvider: Provider<sessionlimits.SessionLimitsTracker>
    lateinit var betPlacementServiceProvider: Provider<betting.BetPlacementService>
    lateinit var cashOutServiceProvider: Provider<cashout.CashOutService>
    lateinit var gameLauncherProvider: Provider<casinogames.GameLauncher>
    lateinit var featureFlagRepositoryProvider: Provider<featureflags.FeatureFlagRepository>
    lateinit var betslipRepositoryProvider: Provider<betslip.BetslipRepository>
    lateinit var depositLimitsRepositoryProvider: Provider<depositlimits.DepositLimitsRepository>
    lateinit var sessionLimitsManagerProvider: Provider<sessionlimits.SessionLimitsManager>
    lateinit var sessionLimitsRepositoryProvider: Provider<sessionlimits.SessionLimitsRepository>
    lateinit var sportsbookRepositoryProvider: Provider<sportsbook.SportsbookRepository>
    lateinit var marketsRepositoryProvider: Provider<markets.MarketsRepository>

    @JvmField val cacheHolderB: cache.CacheModule
    @JvmField val configModuleB: notifications.NotificationsModule
    @JvmField val cookieHolderB: webview.WebViewModule
    @JvmField val featureModuleB: payments.PaymentsModule
    @JvmField val stateHolderB: review.ReviewModule
    @JvmField val workHolderB: work.WorkModule
    @JvmField val lifecycleHolderB: coremodules.GsonModule
    @JvmField val lifecycleOwnerHolderB: coremodules.CoroutinesModule
    /**
     * bingoScopeProvider has this same type. The bingo bindings take that scope, and the others
     * take this one.
     */
    @JvmField val applicationScopeProvider: Provider<androidx.lifecycle.l_2>
    /**
     * This field and userPreferenceStorageProvider share the PreferenceStorage type. Each binding
     * picks one by field name, so swapping them still compiles but changes which provider supplies
     * the storage.
     */
    @JvmField val preferenceStorageProvider: Provider<storage.PreferenceStorage>
    @JvmField val networkClientProviderB: Provider<pj.h_2>
    @JvmField val analyticsManagerProvider: Provider<analytics.AnalyticsManager>
    /**
     * processLifecycleOwnerProvider has this same type. Case 121 takes the process owner, while
     * cases 138 and 154 take this one.
     */
    @JvmField val lifecycleOwnerProviderB: Provider<androidx.lifecycle.q_2>
    /**
     * bingoGsonProvider has the same Gson type. Case 179 reads that one, and every other Gson
     * consumer shown reads this one.
     */
    @JvmField val gsonProviderB: Provider<xj.h_2>
    @JvmField val analyticsDispatcherProvider: Provider<analytics.AnalyticsDispatcher>
    @JvmField val userPreferenceStorageProvider: Provider<storage.PreferenceStorage>
    @JvmField val remoteSettingsRepositoryProvider: Provider<remotesettings.RemoteSettingsRepository>
    @JvmField val memberRepositoryProvider: Provider<com.velnedex.ballybet.features.account.data.repository.MemberRepository>
    @JvmField val crashReporterProvider: Provider<crashreporting.CrashReporter>
    @JvmField val tokenStorageProvider: Provider<tokens.TokenStorage>
    @JvmField val appUtilsProvider: Provider<com.velnedex.ballybet.features.utils.utils.AppUtils>
    @JvmField val serviceFactoryProvider: Provider<network.ServiceFactory>
    @JvmField val dispatcherProviderB: Provider<dispatchers.DispatcherProvider>
    @JvmField val configurationManagerProvider: Provider<com.velnedex.ballybet.core.managers.configuration.ConfigurationManager>
    @JvmField val permissionCheckerProvider: Provider<permissions.PermissionChecker>
    @JvmField val authManagerProvider: Provider<auth.AuthManager>
    @JvmField val memberStoreProvider: Provider<memberaccount.MemberStore>
    @JvmField val cookieStoreProvider: Provider<cookies.CookieStore>
    @JvmField val memberEventBusProvider: Provider<memberevents.MemberEventBus>
    @JvmField val xmppSettingsProvider: Provider<xmppconfig.XmppSettings>
    @JvmField val casinoApiProvider: Provider<casinoapi.CasinoApi>
    @JvmField val resourcesProvider: Provider<Resources>
    @JvmField val locationServiceProvider: Provider<location.LocationService>
    @JvmField val geofenceServiceProvider: Provider<geofence.GeofenceService>
    @JvmField val badgeRepositoryProvider: Provider<casinobadges.BadgeRepository>
    @JvmField val verticalBadgeManagerProvider: Provider<verticals.VerticalBadgeManager>
    @JvmField val sessionReminderStateProvider: Provider<reminderstate.SessionReminderState>
    @JvmField val casinoConfigProvider: Provider<casinoconfig.CasinoConfigProvider>
    @JvmField val adobeConfigurationProvider: Provider<config.provider.AdobeConfiguration>
    @JvmField val notificationIconsProvider: Provider<notificationbuilder.NotificationIconProvider>
    @JvmField val notificationManagerProvider: Provider<NotificationManager>
    @JvmField val notificationChannelCreatorProvider: Provider<notificationbuilder.NotificationChannelCreator>
    @JvmField val firebaseMessagingProvider: Provider<FirebaseMessaging>
    @JvmField val pushTokenHandlerProvider: Provider<pushtoken.PushTokenHandler>
    @JvmField val adobePushNotificationHandlerProvider: Provider<com.velnedex.ballybet.common.push.adobe.AdobePushNotificationHandler>
    @JvmField val brazeClientProvider: Provider<brazesetup.BrazeClient>
    @JvmField val processLifecycleOwnerProvider: Provider<androidx.lifecycle.q_2>
    @JvmField val brazeApiProvider: Provider<brazeapi.BrazeApi>
    @JvmField val ioDispatcherProvider: Provider<kotlinx.coroutines.c_2>
    @JvmField val brazeDataSourceProvider: Provider<brazedata.BrazeDataSource>
    @JvmField val brazePushNotificationHandlerProvider: Provider<pushhandling.PushNotificationHandler>
    @JvmField val maintenanceStatusProvider: Provider<maintenance.MaintenanceStatusProvider>
    @JvmField val mfeEventBusProvider: Provider<app.mfe.webview.MfeEventBus>
    @JvmField val mfeNavigatorProvider: Provider<mfenavigation.MfeNavigator>
    @JvmField val mfeSessionBridgeProvider: Provider<mfebridge.MfeSessionBridge>
    @JvmField val mfeBridgeProvider: Provider<mfebridge.MfeBridge>
    @JvmField val firebaseUnderMaintenanceSettingRepositoryProvider: Provider<FirebaseUnderMaintenanceSettingRepository>
    /**
     * remoteGameInfoApiProvider and localGameInfoApiProvider share a type. Case 158 relies on
     * argument order alone to tell them apart.
     */
    @JvmField val remoteGameInfoApiProvider: Provider<gameinfoapi.GameInfoApi>
    @JvmField val localGameInfoApiProvider: Provider<gameinfoapi.GameInfoApi>
    @JvmField val gameFeaturesRepositoryProvider: Provider<gamefeatures.GameFeaturesRepository>
    @JvmField val gameInfoRepositoryProvider: Provider<gameinforepo.GameInfoRepository>
    @JvmField val dfgRepositoryProvider: Provider<dfg.DfgRepository>
    @JvmField val bingoEventsRepositoryProvider: Provider<bingoevents.BingoEventsRepository>
    @JvmField val bingoGsonProvider: Provider<xj.h_2>
    @JvmField val bingoMessageParserProvider: Provider<bingoparser.BingoMessageParser>
    @JvmField val bingoConnectionHelperProvider: Provider<com.velnedex.ballybet.casino.lobby.data.network.bingo.helper.BingoConnectionHelper>
    @JvmField val bingoScopeProvider: Provider<androidx.lifecycle.l_2>
    @JvmField val bingoXmppClientProvider: Provider<bingoxmpp.BingoXmppClient>


    /**
     * Carries only the component and an id; the id is what tells one binding from another, and
     * every instance made in initializeProviders shares singletonComponent. One provider class
     * serves every binding, and caseIndex picks the branch that builds the object: 0 to 99 in
     * createDependency, 100 to 199 in createInstance, 200 and up in get() itself. The unchecked
     * casts are only valid when each index is paired with the T its branch returns. No case keeps
     * a cache of its own: each call rebuilds the case's object. The exceptions are case 30, which
     * returns the AppsFlyerLib instance, and case 45, which returns the instance held in
     * FirebaseHolder2.
     */
    class ComponentProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val caseIndex: Int
    ) : Provider<T> {

        // Builds a new object for this provider's caseIndex on every call. T is erased, so every
        // `as T` below is unchecked. If an index is wired to a provider of the wrong type, nothing
        // fails here; a ClassCastException is thrown where the caller first uses the value as its
        // declared type.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // caseIndex is a val set at construction, so a given ComponentProvider always runs the
            // same case. Wrapping it in DoubleCheck or SingleCheck changes how often that case
            // runs, never which case it is.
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
                            Preconditions.checkNotNullFromProvides(b)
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
                            Preconditions.checkNotNullFromProvides(e)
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
                            Preconditions.checkNotNullFromProvides(a)
                            val b = ChannelConfig()
                            val c = component.applicationHolder.context
                            Preconditions.checkNotNullFromProvides(c)
                            val d = ChannelPermissions(c)
                            Preconditions.checkNotNullFromProvides(c)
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
                            val b = component.localStringFetcherProviderC.get()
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

        // Builds the dependency that belongs to this provider's case index.
        fun createDependency(): T = when (caseIndex) {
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


        // Builds the bindings numbered 100 to 199.
        @Suppress("UNCHECKED_CAST")
        fun createInstance(): T {
            val index = caseIndex
            // Only case 133 writes this variable. Both of its branches assign it before it is
            // read, so the initial 0 never reaches the options builder.
            var walletEnvironment = 0
            return when (index) {
                100 -> {
                    val configuration = component.configurationManagerProvider.get()
                    featureconfig.GetFeatureConfigUseCase(configuration) as T
                }

                101 -> {
                    val configuration = component.configurationManagerProvider.get()
                    urlconfig.GetUrlConfigUseCase(configuration) as T
                }

                102 -> {
                    val configuration = component.configurationManagerProvider.get()
                    sportsconfig.GetSportsConfigUseCase(configuration) as T
                }

                103 -> {
                    val badgeManager = component.verticalBadgeManagerProvider.get()
                    verticalbadges.ObserveVerticalBadgesUseCase(badgeManager) as T
                }

                104 -> {
                    val eventTracker = component.eventTrackerProvider.get()
                    val badgeRepository = component.badgeRepositoryProvider.get()
                    val configuration = component.configurationManagerProvider.get()
                    verticals.VerticalBadgeManagerImpl(eventTracker, badgeRepository, configuration) as T
                }

                105 -> {
                    val gson = component.gsonProvider.get()
                    val casinoApi = component.casinoApiProvider.get()
                    casinobadges.BadgeApi(gson, casinoApi) as T
                }

                106 -> {
                    // The timer and state come from their own providers, cases 107 and 108. The
                    // API therefore uses whatever instances those providers return, not objects
                    // created here.
                    val reminderTimer = component.sessionReminderTimerProvider.get()
                    val reminderState = component.sessionReminderStateProvider.get()
                    CasinoSessionReminderApiImpl(reminderTimer, reminderState) as T
                }

                107 -> sessionreminder.SessionReminderTimer() as T

                108 -> reminderstate.SessionReminderState() as T

                109 -> {
                    val configuration = component.configurationManagerProvider.get()
                    appsettings.GetAppSettingsUseCase(configuration) as T
                }

                110 -> {
                    val configuration = component.configurationManagerProvider.get()
                    casinoconfiguration.GetCasinoConfigUseCase(configuration) as T
                }

                111 -> {
                    val configuration = component.configurationManagerProvider.get()
                    navigationconfig.GetNavigationConfigUseCase(configuration) as T
                }

                112 -> {
                    // This uses userPreferenceStorageProvider, not preferenceStorageProvider.
                    val preferences = component.userPreferenceStorageProvider.get()
                    devicestorage.InstallationIdProvider(preferences) as T
                }

                113 -> {
                    val appConfiguration = component.appConfigurationProvider.get()
                    val resources: Resources = component.resourcesProvider.get()
                    strings.ConfigStringsProvider(appConfiguration, resources) as T
                }

                114 -> {
                    // The context here comes from applicationHolder.a and goes through Pj.c_2.a
                    // before use. Cases 116, 117 and 127 take contextProvider instead.
                    val context: Context = component.applicationHolder.a
                    Pj.c_2.a(context)
                    // The context and AdobeConfiguration are each fetched twice, once for the
                    // handler and once for the notification builder. The two objects share the
                    // same instances only if these sources return the same object on each call.
                    val adobeConfiguration = component.adobeConfigurationProvider.get()
                    val builderContext: Context = component.applicationHolder.a
                    Pj.c_2.a(builderContext)
                    val builderConfiguration = component.adobeConfigurationProvider.get()
                    val notificationIcons = component.notificationIconsProvider.get()
                    val channelCreator = component.notificationChannelCreatorProvider.get()
                    // The notification builder and the AdobeMessageParser are constructed inline.
                    // Each handler built here gets its own copies, not ones shared through a
                    // provider.
                    val notificationBuilder = adobenotifications.AdobeNotificationBuilder(
                        builderContext,
                        builderConfiguration,
                        notificationIcons,
                        channelCreator,
                    )
                    val pushTokenHandler = component.pushTokenHandlerProvider.get()
                    val messageParser = adobenotifications.AdobeMessageParser()
                    val dispatcher = component.dispatcherProvider.get()
                    com.velnedex.ballybet.common.push.adobe.AdobePushNotificationHandler(
                        context,
                        adobeConfiguration,
                        notificationBuilder,
                        pushTokenHandler,
                        messageParser,
                        dispatcher,
                    ) as T
                }

                115 -> {
                    val appConfiguration = component.appConfigurationProvider.get()
                    val configuration = component.configurationManagerProvider.get()
                    val remoteSettings = component.remoteSettingsRepositoryProvider.get()
                    adobe.AdobeConfigurationImpl(appConfiguration, configuration, remoteSettings) as T
                }

                116 -> {
                    val context: Context = component.contextProvider.get()
                    notificationbuilder.DefaultNotificationIconProvider(context) as T
                }

                117 -> {
                    val context: Context = component.contextProvider.get()
                    val manager: NotificationManager = component.notificationManagerProvider.get()
                    notificationbuilder.DefaultNotificationChannelCreator(manager, context) as T
                }

                118 -> {
                    val context: Context = component.applicationHolder.a
                    Pj.c_2.a(context)
                    // "notification" is the value of Context.NOTIFICATION_SERVICE. A null service
                    // fails at the non-null cast, before Pj.c_2.a is reached.
                    val manager = context.getSystemService("notification") as NotificationManager
                    Pj.c_2.a(manager)
                    manager as T
                }

                119 -> {
                    val messaging: FirebaseMessaging = component.firebaseMessagingProvider.get()
                    firebasepush.FirebasePushTokenHandler(messaging) as T
                }

                120 -> {
                    // getInstance() uses the default Firebase app. That app must already be
                    // initialised the first time this binding is built, or the call throws.
                    val instance = FirebaseMessaging.getInstance()
                    Pj.c_2.a(instance)
                    instance as T
                }

                121 -> {
                    val brazeClient = component.brazeClientProvider.get()
                    val notificationIcons = component.notificationIconsProvider.get()
                    val lifecycleOwner = component.processLifecycleOwnerProvider.get()
                    val pushTokenHandler = component.pushTokenHandlerProvider.get()
                    val dispatcher = component.dispatcherProvider.get()
                    val brazeDataSource = component.brazeDataSourceProvider.get()
                    val context: Context = component.applicationHolder.a
                    Pj.c_2.a(context)
                    // The notification factory is built per call from the application context. It
                    // is not shared with the Adobe handler's notification builder.
                    val notificationFactory = brazenotifications.BrazeNotificationFactory(context)
                    BrazePushNotificationHandler(
                        brazeClient,
                        notificationIcons,
                        lifecycleOwner,
                        pushTokenHandler,
                        dispatcher,
                        brazeDataSource,
                        notificationFactory,
                    ) as T
                }

                122 -> {
                    val context: Context = component.applicationHolder.a
                    Pj.c_2.a(context)
                    val appConfiguration = component.appConfigurationProvider.get()
                    brazesetup.BrazeClient(context, appConfiguration) as T
                }

                123 -> {
                    // Case 181 starts from this same B_2.i but passes it through
                    // androidx.lifecycle.r_2.a instead of returning it unchanged.
                    val lifecycleOwner = B_2.i
                    Pj.c_2.a(lifecycleOwner)
                    lifecycleOwner as T
                }

                124 -> {
                    val brazeApi = component.brazeApiProvider.get()
                    val ioDispatcher = component.ioDispatcherProvider.get()
                    BrazeRepository(brazeApi, ioDispatcher) as T
                }

                125 -> {
                    val serviceFactory = component.serviceFactoryProvider.get()
                    brazeapi.BrazeApiImpl(serviceFactory) as T
                }

                126 -> {
                    // Cases 126 and 189 both return L_2.b, so the two bindings hand out the same
                    // value. Case 188 passes that same value to Rj.z_2.a instead.
                    val ioDispatcher = L_2.b
                    Pj.c_2.a(ioDispatcher)
                    ioDispatcher as T
                }

                127 -> {
                    val context: Context = component.contextProvider.get()
                    val preferences = component.userPreferenceStorageProvider.get()
                    // The permission storage is created inline over the user preference storage,
                    // so only this manager holds it.
                    val permissionStorage = notificationpermission.NotificationPermissionStorage(preferences)
                    val permissionChecker = component.permissionCheckerProvider.get()
                    notificationpermission.NotificationPermissionManager(context, permissionStorage, permissionChecker) as T
                }

                128 -> pushnavigation.PushDeepLinkParser() as T

                129 -> {
                    val configuration = component.configurationManagerProvider.get()
                    verticalconfig.GetVerticalConfigUseCase(configuration) as T
                }

                130 -> {
                    val maintenanceStatus = component.maintenanceStatusProvider.get()
                    maintenanceusecase.ObserveMaintenanceUseCase(maintenanceStatus) as T
                }

                131 -> {
                    val remoteSettings = component.remoteSettingsRepositoryProvider.get()
                    maintenancestatus.MaintenanceStatusProviderImpl(remoteSettings) as T
                }

                132 -> {
                    val preferences = component.preferenceStorageProvider.get()
                    val dispatcher = component.dispatcherProvider.get()
                    val authManager = component.authManagerProvider.get()
                    val configuration = component.configurationManagerProvider.get()
                    com.velnedex.ballybet.core.ui.webview.WebViewConfigurator(
                        preferences,
                        dispatcher,
                        authManager,
                        configuration,
                    ) as T
                }

                133 -> {
                    val context: Context = component.applicationHolder.a
                    Pj.c_2.a(context)
                    val appConfiguration = component.appConfigurationProvider.get()
                    // Environment 1 when either configuration flag is set, otherwise 3.
                    val environment: Int
                    if (!appConfiguration.isProduction() && !appConfiguration.isPreProduction()) {
                        environment = 3
                    } else {
                        environment = 1
                    }
                    val optionsBuilder = yh.c_2.a_2.a_3()
                    // Only 0, 1, 2, 3 and 23 pass this check, and any other value throws
                    // IllegalArgumentException naming that value. For example, a build with
                    // isPreProduction() true stores 1, and a build with neither flag set stores 3.
                    if (environment != 0) {
                        if (environment != 2 && environment != 1 && environment != 23 && environment != 3) {
                            val message = V0.i_2.a(environment, "Invalid environment value ")
                            throw IllegalArgumentException(message)
                        }
                        walletEnvironment = environment
                    } else {
                        walletEnvironment = environment
                    }
                    optionsBuilder.a = walletEnvironment
                    val walletOptions = yh.c_2.a_2(optionsBuilder)
                    val settings = Mg.c_2.a_2.c
                    // The second argument is null. Nothing here caches the client, so each call
                    // builds a new client and a new GooglePayHandlerImpl.
                    val paymentsClient = yh.b_2(context, null, yh.c_2.a, walletOptions, settings)
                    val eventTracker = component.eventTrackerProvider.get()
                    googlepay.GooglePayHandlerImpl(paymentsClient, eventTracker) as T
                }

                134 -> {
                    // The cookie manager comes from CookieManagerFactory with the cookieHolder
                    // module on each call, not from a provider field. Case 138 makes its own call
                    // the same way.
                    val cookieManager: CookieManager = webview.CookieManagerFactory.provideCookieManager(component.cookieHolder)
                    val cookieStore = component.cookieStoreProvider.get()
                    val configuration = component.configurationManagerProvider.get()
                    webcookies.CookieSynchronizer(cookieManager, cookieStore, configuration) as T
                }

                135 -> {
                    val preferences = component.preferenceStorageProvider.get()
                    val dispatcher = component.dispatcherProvider.get()
                    webcookies.WebSessionStore(preferences, dispatcher) as T
                }

                136 -> configcontracts.ConfigurationDefaults() as T

                137 -> {
                    val gson = component.gsonProvider.get()
                    mfemessages.MfeMessageParser(gson) as T
                }

                138 -> {
                    val lifecycleOwner = component.lifecycleOwnerProvider.get()
                    val cookieStore = component.cookieStoreProvider.get()
                    val cookieManager: CookieManager = webview.CookieManagerFactory.provideCookieManager(component.cookieHolder)
                    val remoteSettings = component.remoteSettingsRepositoryProvider.get()
                    val eventBus = component.mfeEventBusProvider.get()
                    com.velnedex.ballybet.libraries.mfe_kit.ui.MfeWebViewClient(
                        lifecycleOwner,
                        cookieStore,
                        cookieManager,
                        remoteSettings,
                        eventBus,
                    ) as T
                }

                139 -> app.mfe.webview.MfeEventBus() as T

                140 -> {
                    val appUtils = component.appUtilsProvider.get()
                    val remoteSettings = component.remoteSettingsRepositoryProvider.get()
                    val navigator = component.mfeNavigatorProvider.get()
                    val sessionBridge = component.mfeSessionBridgeProvider.get()
                    mfebridge.MfeBridge(appUtils, remoteSettings, navigator, sessionBridge) as T
                }

                141 -> {
                    val configuration = component.configurationManagerProvider.get()
                    mfebridge.MfeConfigBridge(configuration) as T
                }

                142 -> {
                    val memberRepository = component.memberRepositoryProvider.get()
                    val dispatcher = component.dispatcherProvider.get()
                    val tokenStorage = component.tokenStorageProvider.get()
                    val configuration = component.configurationManagerProvider.get()
                    mfebridge.MfeSessionBridge(memberRepository, dispatcher, tokenStorage, configuration) as T
                }

                143 -> mfemessages.MfeMessageRouter() as T

                144 -> {
                    val gson = component.gsonProvider.get()
                    mfeevents.MfeEventParser(gson) as T
                }

                145 -> {
                    val adobeConfiguration = component.adobeConfigurationProvider.get()
                    adobetracking.AdobeTracker(adobeConfiguration) as T
                }

                146 -> {
                    val adobeHandler = component.adobePushNotificationHandlerProvider.get()
                    val brazeHandler = component.brazePushNotificationHandlerProvider.get()
                    val brazeClient = component.brazeClientProvider.get()
                    // The router is obtained through a component method rather than a provider
                    // field, unlike the other three arguments.
                    val router = component.pushNotificationRouter()
                    PushNotificationManager(adobeHandler, brazeHandler, brazeClient, router) as T
                }

                147 -> {
                    val eventTracker = component.eventTrackerProvider.get()
                    val badgeRepository = component.badgeRepositoryProvider.get()
                    val configuration = component.configurationManagerProvider.get()
                    SportsBadgeManager(eventTracker, badgeRepository, configuration) as T
                }

                148 -> {
                    val context: Context = component.applicationHolder.a
                    Pj.c_2.a(context)
                    // fi.d_2.a is checked and created only while holding the lock on the fi.d_2
                    // class. Concurrent callers therefore create it at most once, and every later
                    // call reuses the cached instance.
                    val reviewFactory: fi.v_2 = synchronized(fi.d_2::class.java) {
                        if (fi.d_2.a == null) {
                            // applicationContext may be null, so the given context is the
                            // fallback. The cached instance outlives this call, which is why the
                            // longer-lived application context is used whenever it exists.
                            val applicationContext: Context? = context.applicationContext
                            val reviewContext = applicationContext ?: context
                            val reviewComponent = fi.i_2(reviewContext)
                            fi.d_2.a = fi.v_2(reviewComponent)
                        }
                        fi.d_2.a
                    }
                    // If the object returned is not an fi.b_2, this cast throws ClassCastException
                    // when the binding is built.
                    val reviewManager = reviewFactory.a.a() as fi.b_2
                    Pj.c_2.a(reviewManager)
                    reviewManager as T
                }

                149 -> {
                    val scope = component.applicationScopeProvider.get()
                    StateChangeObservable(scope) as T
                }

                150 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    LobbyCacheApi(casinoConfig) as T
                }

                151 -> {
                    val scope = component.applicationScopeProvider.get()
                    VerticalSelectionObservable(scope) as T
                }

                152 -> appstate.AppStateHolder() as T

                153 -> {
                    val settingRepository = component.firebaseUnderMaintenanceSettingRepositoryProvider.get()
                    maintenancecheck.MaintenanceChecker(settingRepository) as T
                }

                154 -> {
                    val remoteConfigSource = component.remoteConfigSourceProvider.get()
                    val gson = component.gsonProvider.get()
                    val lifecycleOwner = component.lifecycleOwnerProvider.get()
                    val remoteSettings = component.remoteSettingsRepositoryProvider.get()
                    val appConfiguration = component.appConfigurationProvider.get()
                    // The maintenance setting mapper is built inline from remote settings and app
                    // configuration. It is not reachable through any other binding.
                    val settingMapper = maintenancemapper.MaintenanceSettingMapper(remoteSettings, appConfiguration)
                    FirebaseUnderMaintenanceSettingRepository(remoteConfigSource, gson, lifecycleOwner, settingMapper) as T
                }

                155 -> pushchannels.PushChannelRegistry() as T

                156 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    val context: Context = component.contextProvider.get()
                    // ExternalLinkHandler is built per call here and again in cases 164 and 166.
                    // No handler is shared between the web view clients.
                    val linkHandler = webclient.ExternalLinkHandler(context)
                    val javascriptBridge = jsbridge.JavascriptBridge()
                    GameWebViewClient(casinoConfig, linkHandler, javascriptBridge) as T
                }

                157 -> {
                    val gameInfoRepository = component.gameInfoRepositoryProvider.get()
                    com.velnedex.ballybet.casino.gameinfo.domain.usecase.GetGameInfoUseCase(gameInfoRepository) as T
                }

                158 -> {
                    // Remote comes first and local second. Swapping the two compiles, but the
                    // repository would then use each source in the other's place.
                    val remoteGameInfoApi = component.remoteGameInfoApiProvider.get()
                    val localGameInfoApi = component.localGameInfoApiProvider.get()
                    val mapper: ImageMapper = component.imageMapper()
                    // The game info and game tag mappers are new on every call. The ImageMapper
                    // comes from a component method, not a provider field.
                    val gameInfoMapper = gameinfomapper.GameInfoMapper(mapper)
                    val gameTagMapper = lobbymappers.GameTagMapper()
                    val gameFeaturesRepository = component.gameFeaturesRepositoryProvider.get()
                    val casinoConfig = component.casinoConfigProvider.get()
                    com.velnedex.ballybet.casino.gameinfo.data.repository.GameInfoRepositoryImpl(
                        remoteGameInfoApi,
                        localGameInfoApi,
                        gameInfoMapper,
                        gameTagMapper,
                        gameFeaturesRepository,
                        casinoConfig,
                    ) as T
                }

                159 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    gameinfoapi.GameInfoRemoteApi(casinoConfig) as T
                }

                160 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    gameinfoapi.GameInfoLocalApi(casinoConfig) as T
                }

                161 -> {
                    // casinoConfigProvider is queried separately for the features mapper and for
                    // the repository. Both get one config only if the provider returns the same
                    // instance.
                    val mapperConfig = component.casinoConfigProvider.get()
                    val featuresMapper = lobbymappers.GameFeaturesMapper(mapperConfig)
                    val casinoConfig = component.casinoConfigProvider.get()
                    gamefeatures.GameFeaturesRepositoryImpl(featuresMapper, casinoConfig) as T
                }

                162 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    casinogames.GameUrlBuilder(casinoConfig) as T
                }

                163 -> {
                    // A fresh JavascriptBridge is built here, and case 156 builds another one. The
                    // chrome client and GameWebViewClient from these bindings never share a bridge
                    // instance.
                    val javascriptBridge = jsbridge.JavascriptBridge()
                    gamechrome.GameChromeClient(javascriptBridge) as T
                }

                164 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    val context: Context = component.contextProvider.get()
                    val linkHandler = webclient.ExternalLinkHandler(context)
                    OfferTileWebViewClient(casinoConfig, linkHandler) as T
                }

                165 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    casinobadges.BadgeUrlProvider(casinoConfig) as T
                }

                166 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    val context: Context = component.contextProvider.get()
                    val linkHandler = webclient.ExternalLinkHandler(context)
                    OfferInfoWebViewClient(casinoConfig, linkHandler) as T
                }

                167 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    PromotionWebViewClient(casinoConfig) as T
                }

                168 -> {
                    // WorkManager is obtained through a component method, and the scheduler wraps
                    // it directly.
                    val workManager = component.workManager()
                    val workScheduler = workscheduler.WorkSchedulerImpl(workManager)
                    workScheduler as T
                }

                169 -> {
                    val preferences = component.preferenceStorageProvider.get()
                    consent.ConsentStore(preferences) as T
                }

                170 -> {
                    val gson = component.gsonProvider.get()
                    val dispatcher = component.dispatcherProvider.get()
                    jsonassets.AssetJsonLoader(gson, dispatcher) as T
                }

                171 -> {
                    val gson = component.gsonProvider.get()
                    val dispatcher = component.dispatcherProvider.get()
                    jsonassets.LocalJsonLoader(gson, dispatcher) as T
                }

                172 -> {
                    val bingoEvents = component.bingoEventsRepositoryProvider.get()
                    val bingoManager = component.bingoManagerProvider.get()
                    bingousecases.ObserveBingoRoomsUseCase(bingoEvents, bingoManager) as T
                }

                173 -> {
                    val dfgRepository = component.dfgRepositoryProvider.get()
                    val scope = component.applicationScopeProvider.get()
                    DfgTimer(dfgRepository, scope) as T
                }

                174 -> lobbymappers.BingoRoomMapper() as T

                175 -> {
                    val roomsRepository = component.bingoRoomsRepositoryProvider.get()
                    val scope = component.bingoScopeProvider.get()
                    val roomStateHolder = component.bingoRoomStateHolderProvider.get()
                    val sessionState = component.bingoSessionStateProvider.get()
                    com.velnedex.ballybet.casino.lobby.domain.bingo.manager.BingoManager(
                        roomsRepository,
                        scope,
                        roomStateHolder,
                        sessionState,
                    ) as T
                }

                176 -> {
                    val xmppClient = component.bingoXmppClientProvider.get()
                    bingomessages.BingoMessageHandler(xmppClient) as T
                }

                177 -> {
                    val connectionHelper = component.bingoConnectionHelperProvider.get()
                    val scope = component.bingoScopeProvider.get()
                    BingoXmppManager(connectionHelper, scope) as T
                }

                178 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    val messageParser = component.bingoMessageParserProvider.get()
                    com.velnedex.ballybet.casino.lobby.data.network.bingo.helper.BingoConnectionHelper(
                        casinoConfig,
                        messageParser,
                    ) as T
                }

                179 -> {
                    val gson = component.bingoGsonProvider.get()
                    bingoparser.BingoMessageParser(gson) as T
                }

                180 -> {
                    // A new builder is used on each call with field i set to false. Nothing here
                    // caches the resulting Gson.
                    val gsonBuilder = xj.i_2()
                    gsonBuilder.i = false
                    val gson = gsonBuilder.a()
                    gson as T
                }

                181 -> androidx.lifecycle.r_2.a(B_2.i) as T

                182 -> {
                    val scope = component.bingoScopeProvider.get()
                    bingostate.BingoRoomStateHolder(scope) as T
                }

                183 -> bingostate.BingoSessionState() as T

                184 -> {
                    val jackpotsRepository = component.jackpotsRepositoryProvider.get()
                    val jackpotMapper = lobbymappers.JackpotMapper()
                    val jackpotsScope = component.jackpotsScopeProvider.get()
                    val jackpotsDispatcher = component.jackpotsDispatcherProvider.get()
                    JackpotsProvider(jackpotsRepository, jackpotMapper, jackpotsScope, jackpotsDispatcher) as T
                }

                185 -> {
                    val remoteDataSource = component.jackpotsRemoteDataSourceProvider.get()
                    val jackpotsCache = component.jackpotsCacheProvider.get()
                    com.velnedex.ballybet.casino.lobby.data.repository.JackpotsRepository(remoteDataSource, jackpotsCache) as T
                }

                186 -> {
                    val casinoConfig = component.casinoConfigProvider.get()
                    jackpotsapi.JackpotsRemoteDataSource(casinoConfig) as T
                }

                187 -> jackpotscache.JackpotsCache() as T

                188 -> Rj.z_2.a(L_2.b) as T

                189 -> {
                    val ioDispatcher = L_2.b
                    Pj.c_2.a(ioDispatcher)
                    ioDispatcher as T
                }

                190 -> {
                    val memberDetailsRepository = component.memberDetailsRepositoryProvider.get()
                    memberusecases.GetMemberUseCase(memberDetailsRepository) as T
                }

                191 -> {
                    val memberDetailsApi = component.memberDetailsApiProvider.get()
                    memberrepository.MemberDetailsRepository(memberDetailsApi) as T
                }

                192 -> {
                    val serviceFactory = component.serviceFactoryProvider.get()
                    memberapi.MemberDetailsApi(serviceFactory) as T
                }

                193 -> {
                    val updateMemberRepository = component.updateMemberRepositoryProvider.get()
                    val memberStore = component.memberStoreProvider.get()
                    val memberEventBus = component.memberEventBusProvider.get()
                    UpdateMemberUseCase(updateMemberRepository, memberStore, memberEventBus) as T
                }

                194 -> {
                    val updateMemberApi = component.updateMemberApiProvider.get()
                    val dispatcher = component.dispatcherProvider.get()
                    com.velnedex.ballybet.features.account.data.repository.UpdateMemberRepository(
                        updateMemberApi,
                        dispatcher,
                    ) as T
                }

                195 -> {
                    val serviceFactory = component.serviceFactoryProvider.get()
                    updatememberapi.UpdateMemberApi(serviceFactory) as T
                }

                196 -> {
                    val preferences = component.preferenceStorageProvider.get()
                    // This binding needs both preference storages. Passing the same provider twice
                    // would still compile, because the parameters share one type.
                    val userPreferences = component.userPreferenceStorageProvider.get()
                    val memberDataSource = component.memberDataSourceProvider.get()
                    loginstate.LoginStateStore(preferences, userPreferences, memberDataSource) as T
                }

                197 -> {
                    val context: Context = component.applicationHolder.a
                    Pj.c_2.a(context)
                    devicestorage.DeviceInfoProvider(context) as T
                }

                198 -> {
                    // StanzaBuilder and StanzaParser are new on every call, and only the impl
                    // receives them.
                    val stanzaBuilder = xmppstanza.StanzaBuilder()
                    val connectionFactory = component.xmppConnectionFactoryProvider.get()
                    val stanzaParser = xmppstanza.StanzaParser()
                    // The service factory, application scope and environment are requested once
                    // for XmppManagerImpl and again for XmppManager. The two managers hold the
                    // same objects only if those providers return one instance.
                    val implServiceFactory = component.serviceFactoryProvider.get()
                    val implScope = component.applicationScopeProvider.get()
                    val implEnvironment = component.environmentProvider.get()
                    val impl = XmppManagerImpl(
                        stanzaBuilder,
                        connectionFactory,
                        stanzaParser,
                        implServiceFactory,
                        implScope,
                        implEnvironment,
                    )
                    val serviceFactory = component.serviceFactoryProvider.get()
                    val preferences = component.preferenceStorageProvider.get()
                    val dispatcher = component.dispatcherProvider.get()
                    val scope = component.applicationScopeProvider.get()
                    val environment = component.environmentProvider.get()
                    XmppManager(impl, serviceFactory, preferences, dispatcher, scope, environment) as T
                }

                199 -> {
                    val xmppSettings = component.xmppSettingsProvider.get()
                    val gson = component.gsonProvider.get()
                    com.velnedex.ballybet.core.managers.xmpp.XmppMessageParser(xmppSettings, gson) as T
                }

                else -> {
                    // Any caseIndex without a branch here throws AssertionError carrying that
                    // index, so a new binding number needs a matching branch.
                    val failedIndex = caseIndex
                    throw AssertionError(failedIndex)
                }
            }
        }
    }
}
