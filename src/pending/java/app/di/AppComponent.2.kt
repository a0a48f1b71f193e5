package app.di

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
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.velnedex.ballybet.common.push.PushNotificationManager
import com.velnedex.ballybet.core.managers.xmpp.XmppManager
import com.velnedex.ballybet.features.account.domain.usecases.updatemember.UpdateMemberUseCase
import com.velnedex.ballybet.features.configuration.firebase.data.repositories.FirebaseUnderMaintenanceSettingRepository
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateChangeObservable
import com.velnedex.ballybet.features.network.xmpp.XmppManagerImpl
import com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable
import com.velnedex.ballybet.ui.features.casino.casinosessionreminder.CasinoSessionReminderApiImpl
import com.velnedex.ballybet.ui.features.featurenavigator.usecase.SportsBadgeManager
import com.google.firebase.messaging.FirebaseMessaging

class AppComponent : AppComponentBase() {

    /**
     * These are assigned after construction. Reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sportsDataRepositoryProvider: Pj.d_2<sportsdata.SportsDataRepository>
    lateinit var sessionLimitsTrackerProvider: Pj.d_2<sessionlimits.SessionLimitsTracker>
    lateinit var betPlacementServiceProvider: Pj.d_2<betting.BetPlacementService>
    lateinit var cashOutServiceProvider: Pj.d_2<cashout.CashOutService>
    lateinit var gameLauncherProvider: Pj.d_2<casinogames.GameLauncher>
    lateinit var featureFlagRepositoryProvider: Pj.d_2<featureflags.FeatureFlagRepository>
    lateinit var betslipRepositoryProvider: Pj.d_2<betslip.BetslipRepository>
    lateinit var depositLimitsRepositoryProvider: Pj.d_2<depositlimits.DepositLimitsRepository>
    lateinit var sessionLimitsManagerProvider: Pj.d_2<sessionlimits.SessionLimitsManager>
    lateinit var sessionLimitsRepositoryProvider: Pj.d_2<sessionlimits.SessionLimitsRepository>
    lateinit var sportsbookRepositoryProvider: Pj.d_2<sportsbook.SportsbookRepository>
    lateinit var marketsRepositoryProvider: Pj.d_2<markets.MarketsRepository>

    @JvmField val applicationHolder: Mj.a_2
    @JvmField val cacheHolder: cache.CacheModule
    @JvmField val configModule: notifications.NotificationsModule
    @JvmField val cookieHolder: webview.WebViewModule
    @JvmField val deepLinkModule: deeplink.DeepLinkModule
    @JvmField val featureModule: payments.PaymentsModule
    @JvmField val stateHolder: review.ReviewModule
    @JvmField val workHolder: work.WorkModule
    @JvmField val lifecycleHolder: coremodules.GsonModule
    @JvmField val lifecycleOwnerHolder: coremodules.CoroutinesModule
    /**
     * bingoScopeProvider has this same type. The bingo bindings take that scope, and the others
     * take this one.
     */
    @JvmField val applicationScopeProvider: Pj.d_2<androidx.lifecycle.l_2>
    @JvmField val eventTrackerProvider: Pj.d_2<tracking.EventTracker>
    /**
     * This field and userPreferenceStorageProvider share the PreferenceStorage type. Each binding
     * picks one by field name, so swapping them still compiles but changes which provider supplies
     * the storage.
     */
    @JvmField val preferenceStorageProvider: Pj.d_2<storage.PreferenceStorage>
    @JvmField val networkClientProvider: Pj.d_2<pj.h_2>
    @JvmField val analyticsManagerProvider: Pj.d_2<analytics.AnalyticsManager>
    /**
     * processLifecycleOwnerProvider has this same type. Case 121 takes the process owner, while
     * cases 138 and 154 take this one.
     */
    @JvmField val lifecycleOwnerProvider: Pj.d_2<androidx.lifecycle.q_2>
    @JvmField val remoteConfigSourceProvider: Pj.d_2<config2.RemoteConfigSource>
    /**
     * bingoGsonProvider has the same Gson type. Case 179 reads that one, and every other Gson
     * consumer shown reads this one.
     */
    @JvmField val gsonProvider: Pj.d_2<xj.h_2>
    @JvmField val analyticsDispatcherProvider: Pj.d_2<analytics.AnalyticsDispatcher>
    @JvmField val userPreferenceStorageProvider: Pj.d_2<storage.PreferenceStorage>
    @JvmField val contextProvider: Pj.d_2<Context>
    @JvmField val appConfigurationProvider: Pj.d_2<config.AppConfigurationProvider>
    @JvmField val remoteSettingsRepositoryProvider: Pj.d_2<remotesettings.RemoteSettingsRepository>
    @JvmField val memberRepositoryProvider: Pj.d_2<com.velnedex.ballybet.features.account.data.repository.MemberRepository>
    @JvmField val crashReporterProvider: Pj.d_2<crashreporting.CrashReporter>
    @JvmField val tokenStorageProvider: Pj.d_2<tokens.TokenStorage>
    @JvmField val appUtilsProvider: Pj.d_2<com.velnedex.ballybet.features.utils.utils.AppUtils>
    @JvmField val serviceFactoryProvider: Pj.d_2<network.ServiceFactory>
    @JvmField val dispatcherProvider: Pj.d_2<dispatchers.DispatcherProvider>
    @JvmField val configurationManagerProvider: Pj.d_2<com.velnedex.ballybet.core.managers.configuration.ConfigurationManager>
    @JvmField val permissionCheckerProvider: Pj.d_2<permissions.PermissionChecker>
    @JvmField val authManagerProvider: Pj.d_2<auth.AuthManager>
    @JvmField val memberStoreProvider: Pj.d_2<memberaccount.MemberStore>
    @JvmField val environmentProvider: Pj.d_2<environment.EnvironmentProvider>
    @JvmField val cookieStoreProvider: Pj.d_2<cookies.CookieStore>
    @JvmField val memberEventBusProvider: Pj.d_2<memberevents.MemberEventBus>
    @JvmField val xmppSettingsProvider: Pj.d_2<xmppconfig.XmppSettings>
    @JvmField val casinoApiProvider: Pj.d_2<casinoapi.CasinoApi>
    @JvmField val resourcesProvider: Pj.d_2<Resources>
    @JvmField val locationServiceProvider: Pj.d_2<location.LocationService>
    @JvmField val geofenceServiceProvider: Pj.d_2<geofence.GeofenceService>
    @JvmField val favouritesRepositoryProvider: Pj.d_2<favourites.FavouritesRepository>
    @JvmField val badgeRepositoryProvider: Pj.d_2<casinobadges.BadgeRepository>
    @JvmField val verticalBadgeManagerProvider: Pj.d_2<verticals.VerticalBadgeManager>
    @JvmField val sessionReminderTimerProvider: Pj.d_2<sessionreminder.SessionReminderTimer>
    @JvmField val sessionReminderStateProvider: Pj.d_2<reminderstate.SessionReminderState>
    @JvmField val casinoConfigProvider: Pj.d_2<casinoconfig.CasinoConfigProvider>
    @JvmField val adobeConfigurationProvider: Pj.d_2<config.provider.AdobeConfiguration>
    @JvmField val notificationIconsProvider: Pj.d_2<notificationbuilder.NotificationIconProvider>
    @JvmField val notificationManagerProvider: Pj.d_2<NotificationManager>
    @JvmField val notificationChannelCreatorProvider: Pj.d_2<notificationbuilder.NotificationChannelCreator>
    @JvmField val firebaseMessagingProvider: Pj.d_2<FirebaseMessaging>
    @JvmField val pushTokenHandlerProvider: Pj.d_2<pushtoken.PushTokenHandler>
    @JvmField val adobePushNotificationHandlerProvider: Pj.d_2<com.velnedex.ballybet.common.push.adobe.AdobePushNotificationHandler>
    @JvmField val brazeClientProvider: Pj.d_2<brazesetup.BrazeClient>
    @JvmField val processLifecycleOwnerProvider: Pj.d_2<androidx.lifecycle.q_2>
    @JvmField val brazeApiProvider: Pj.d_2<brazeapi.BrazeApi>
    @JvmField val ioDispatcherProvider: Pj.d_2<kotlinx.coroutines.c_2>
    @JvmField val brazeDataSourceProvider: Pj.d_2<brazedata.BrazeDataSource>
    @JvmField val brazePushNotificationHandlerProvider: Pj.d_2<pushhandling.PushNotificationHandler>
    @JvmField val maintenanceStatusProvider: Pj.d_2<maintenance.MaintenanceStatusProvider>
    @JvmField val mfeEventBusProvider: Pj.d_2<app.mfe.webview.MfeEventBus>
    @JvmField val mfeNavigatorProvider: Pj.d_2<mfenavigation.MfeNavigator>
    @JvmField val mfeSessionBridgeProvider: Pj.d_2<mfebridge.MfeSessionBridge>
    @JvmField val mfeBridgeProvider: Pj.d_2<mfebridge.MfeBridge>
    @JvmField val firebaseUnderMaintenanceSettingRepositoryProvider: Pj.d_2<FirebaseUnderMaintenanceSettingRepository>
    /**
     * remoteGameInfoApiProvider and localGameInfoApiProvider share a type. Case 158 relies on
     * argument order alone to tell them apart.
     */
    @JvmField val remoteGameInfoApiProvider: Pj.d_2<gameinfoapi.GameInfoApi>
    @JvmField val localGameInfoApiProvider: Pj.d_2<gameinfoapi.GameInfoApi>
    @JvmField val gameFeaturesRepositoryProvider: Pj.d_2<gamefeatures.GameFeaturesRepository>
    @JvmField val gameInfoRepositoryProvider: Pj.d_2<gameinforepo.GameInfoRepository>
    @JvmField val dfgRepositoryProvider: Pj.d_2<dfg.DfgRepository>
    @JvmField val bingoEventsRepositoryProvider: Pj.d_2<bingoevents.BingoEventsRepository>
    @JvmField val bingoGsonProvider: Pj.d_2<xj.h_2>
    @JvmField val bingoMessageParserProvider: Pj.d_2<bingoparser.BingoMessageParser>
    @JvmField val bingoConnectionHelperProvider: Pj.d_2<com.velnedex.ballybet.casino.lobby.data.network.bingo.helper.BingoConnectionHelper>
    @JvmField val bingoScopeProvider: Pj.d_2<androidx.lifecycle.l_2>
    @JvmField val bingoXmppClientProvider: Pj.d_2<bingoxmpp.BingoXmppClient>

    /**
     * One provider class serves every binding, and caseIndex picks the branch that builds the
     * object. The unchecked casts are only valid when each index is paired with the T its branch
     * returns.
     */
    class ComponentProvider<T> : Pj.d_2<T> {
        @JvmField
        val caseIndex: Int

        // Builds the bindings numbered 100 to 199.
        @Suppress("UNCHECKED_CAST")
        fun createSecondBlock(): T {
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
