/*
 * Creates this app's Hilt view models by hand. Hilt's view-model factory calls savedStateHandle
 * and viewModelLifecycle on this builder, then build, and asks the resulting Component for a map
 * from view-model class to Provider. Each Provider is a lambda, so a view model and its plain
 * helpers are built only when that class is requested, and anew on every request. Shared objects
 * come from the app component's providers. The private helpers at the end build the larger graphs
 * (launcher, login, geofence, OTP setup, campaigns, lobby, web view, verticals) that several
 * entries reuse.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider
import com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceViewModel
import viewmodel.RetryPopUpViewModel
import app.coroutines.GeoFencingStorage
import app.coroutines.GeoFencingVerifier
import app.geo.GeoStateStore
import app.settings.ConstantProvider
import com.velnedex.ballybet.core.managers.configuration.EnvironmentConfigurationManager
import com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateConfigurationManager
import com.velnedex.ballybet.ui.features.launcher.mvvm.vm.LauncherViewModel
import launcher.LauncherRepository
import limits.ConfirmNewLimitXmppLimitTypeProvider
import com.velnedex.ballybet.casino.shared.presentation.xmppactions.viewmodel.XmppActionsViewModel
import app.cookieconsent2.CookieConsentSource
import app.cookieconsent3.CookieConsentViewModel
import com.velnedex.ballybet.core.managers.cookieconsent.MicroAppCookieConsentManager
import onboarding.OnBoardingStatusProvider
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.velnedex.ballybet.core.ui.timeout.TimeoutHelperImpl
import com.velnedex.ballybet.core.ui.viewmodel.BaseViewModel
import xmpp.ConcurrentLoginUseCase
import xmpp.SessionExpiredUseCase
import account.mappers.FitToPlayConfigurationMapper
import account.otp.PelveDexChecker
import app.config4.LogoConfigurationProvider
import appsettings.LoginFeatureProvider
import com.velnedex.ballybet.features.account.data.repository.LoginRepository
import com.velnedex.ballybet.features.account.data.repository.MemberRepository
import com.velnedex.ballybet.features.account.data.repository.biometric.BiometricRepository
import com.velnedex.ballybet.features.account.data.session.SessionSynchronizer
import com.velnedex.ballybet.features.account.domain.usecases.biometric.AuthenticateWithBiometricTokenUseCase
import com.velnedex.ballybet.features.account.domain.usecases.logout.helper.LogoutActionsHelper
import com.velnedex.ballybet.features.account.domain.usecases.manual.ResponseHandler
import com.velnedex.ballybet.features.account.domain.usecases.marketingsuppression.HandleMarketingSuppressionUseCase
import com.velnedex.ballybet.features.account.domain.usecases.otp.ResendOtpUseCase
import com.velnedex.ballybet.features.account.domain.usecases.otp.VerifyOtpUseCase
import com.velnedex.ballybet.features.account.domain.usecases.updatemember.UpdateMemberUseCase
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginServiceConfig
import com.velnedex.ballybet.features.account.presentation.viewmodels.LoginViewModel
import com.velnedex.ballybet.features.settings.presentation.cleardatapopup.viewmodel.ClearDataPopupViewModel
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import crypto.FingerprintCrypto
import logindomain.LoginUseCase
import member.NetworkMemberFetcher
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.GeoVerificationViewModel
import app.config3.LogoUrlBuilder
import app.config4.RemoteFeatureConfigurationProvider
import help.EnvironmentHelpUrlProvider
import app.flags.StoredToggle
import clientprovider.OtpSetupWebViewClientProvider
import com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexViewModel
import config.provider.OtpConfigurationManager
import login.LoginConfig
import app.contracts.StringProvider
import app.lobby.support.BucketSelector
import app.lobby.support.SdkHolder
import app.lobby.support.TimeFormatter
import app.lobby.support.VisibilityChecker
import app.mapping.CasinoSectionBuilder
import app.messageboard.MessageBoardRepository
import casino.recommendations.SdkFlowProvider
import casino2.CasinoLobbyRepository
import casino2.CasinoRepository
import com.velnedex.ballybet.casino.lobby.data.mapper.CategoryMapper
import com.velnedex.ballybet.casino.lobby.data.repository.BecauseYouPlayedRepository
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyRepository
import com.velnedex.ballybet.casino.lobby.data.repository.SectionsRepository
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.data.repository.CampaignsRepository
import com.velnedex.ballybet.casino.offers.domain.usecase.GetCampaignsUseCase
import com.velnedex.ballybet.casino.promotions.domain.usecase.GetPromotionsUseCaseImpl
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel
import com.velnedex.ballybet.casino.shared.data.cache.LobbyCacheApi
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import com.velnedex.ballybet.casino.shared.helper.CampaignsMappingHelper
import config.CampaignConfigurationApi
import config2.RemoteConfigSourceImpl
import content.url.ContentUrlBuilder
import dfg.DfgMapper
import dfgnetwork.DfgNetworkApi
import login.LoggedInUseCase
import mapping.SectionsMapper
import offers.mapping.CampaignMapper
import promo.offer.PromoOfferRemover
import promotion.PromotionsPageRepository
import tracking3.SharedSdkEventTracker
import com.velnedex.ballybet.ui.features.casino.view.viewmodel.CasinoViewModel

/**
 * Builds the view-model scope (Hilt's ViewModelC): one component per view model, holding the
 * providers of the @HiltViewModel classes that ActivityComponent.createViewModelMap keys.
 */
class ViewModelSubcomponent(
    val appComponent: AppComponent,
    val module: ActivityModule
) : ViewModelComponentBuilder {
    /**
     * Null until Hilt calls savedStateHandle(); build() copies it into the Component, and only the
     * search view model reads it.
     */
    private var savedStateHandle: SavedStateHandle? = null

    /**
     * Returns this builder so the call can be chained into build().
     */
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelSubcomponent =
        apply { savedStateHandle = handle }

    /**
     * The lifecycle is dropped; none of the view-model constructors below take one.
     */
    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelSubcomponent = this

    /**
     * Throws IllegalStateException when savedStateHandle() was not called first. A built Component
     * keeps its own handle, so later builder calls do not change it.
     */
    override fun build(): ViewModelComponent = Component(checkNotNull(savedStateHandle))

    /**
     * Inner, so its Provider lambdas read the outer appComponent. getHiltViewModelMap below builds
     * a new map with new Provider lambdas on every call. The two SportsViewModel entries stay
     * separate keys because their packages, and so their class names, differ.
     */
    inner class Component(val savedStateHandle: SavedStateHandle) : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /** Keyed by class name, like the activity's key map; each view model adds its provider here. */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            LazyClassKeyMap.of(mapOf<String, Provider<ViewModel>>(
                UnderMaintenanceViewModel::class.java.name to
                    Provider { UnderMaintenanceViewModel(appComponent.maintenanceConfigProvider.get()) },
                RetryPopUpViewModel::class.java.name to
                    Provider { RetryPopUpViewModel(appComponent.appBuildConfigProvider.get()) },
                LauncherViewModel::class.java.name to Provider { launcherViewModel() },
                BaseViewModel::class.java.name to Provider {
                    // TimeoutHelperImpl is given ProcessLifecycleOwner's lifecycleScope, which the
                    // view model's clearing does not cancel. A new Gson and new concurrent-login
                    // and session-expired use cases are made for each view model.
                    BaseViewModel(
                        TimeoutHelperImpl(
                            appComponent.storedLoginProvider.get(), appComponent.storageProvider.get(),
                            ProcessLifecycleOwner.get().lifecycleScope, appComponent.constantProvider.get(),
                            appComponent.onTimeOutProvider.get(),
                        ),
                        ConcurrentLoginUseCase(), SessionExpiredUseCase(), appComponent.logoutUseCaseProvider.get(),
                        appComponent.appBuildConfigProvider.get(), appComponent.intentUtilsProvider.get(), Gson(),
                    )
                },
                com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel::class.java.name to
                    Provider {
                        // A new OddsFormatRepositoryImpl and CookieConsentProvider are made per
                        // view model over the shared storage and module registry. The clear-data
                        // popup builds its own OddsFormatRepositoryImpl over the same storage.
                        com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel(
                            settings.OddsFormatRepositoryImpl(appComponent.storageProvider.get()),
                            appComponent.appBuildConfigProvider.get(),
                            consent.CookieConsentProvider(appComponent.moduleConfigRegistryProvider.get()),
                        )
                    },
                com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel::class.java.name to
                    Provider {
                        // Both arguments come straight from the app component's providers; nothing
                        // is constructed here.
                        com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel(
                            appComponent.appConfigurationManagerProvider.get(),
                            appComponent.verticalSelectionObservableProvider.get(),
                        )
                    },
                // the casino screens' XMPP actions
                XmppActionsViewModel::class.java.name to
                    Provider { XmppActionsViewModel(appComponent.eventHandlerProvider.get()) },
                // the view model calls nothing on the micro-app consent manager, the
                // onboarding status or the consent source; their classes (NativeCookieManager,
                // the ballybet OnBoardingManager, CookieConsentChecker) are not in the build yet,
                // so each is an object of its (member-less) type until they are.
                CookieConsentViewModel::class.java.name to
                    Provider {
                        // sharedStorageProvider is asked twice, inside loadConsent and as the last
                        // argument. The consent source and the view model share a storage object
                        // only when that provider returns the same one.
                        CookieConsentViewModel(
                            appComponent.appConfigurationManagerProvider.get(),
                            object : MicroAppCookieConsentManager {},
                            object : OnBoardingStatusProvider {},
                            object : CookieConsentSource {
                                // Reads the consent state at each loadConsent call, not at
                                // construction, so a state stored after the view model was built
                                // is still seen.
                                override suspend fun loadConsent(): Any = appComponent.sharedStorageProvider.get().consentState()
                            },
                            appComponent.sharedStorageProvider.get(),
                        )
                    },
                // deep links
                de.DeepLinkViewModel::class.java.name to
                    Provider { de.DeepLinkViewModel(appComponent.deepLinkExecutorProvider.get()) },
                // the login screen's view model and the clear-data popup's
                LoginViewModel::class.java.name to Provider { loginViewModel() },
                PelveDexViewModel::class.java.name to Provider { pelveDexViewModel() },
                ClearDataPopupViewModel::class.java.name to
                    Provider {
                        // CacheClearer receives both key-value storages and a CoilStorage built on
                        // the application context; logout and intent utilities come from the app
                        // component.
                        ClearDataPopupViewModel(
                            settings.OddsFormatRepositoryImpl(appComponent.storageProvider.get()),
                            app.galvolix.cache.CacheClearer(
                                appComponent.storageProvider.get(), appComponent.alternateStorageProvider.get(),
                                imagestorage.CoilStorage(appComponent.applicationHolder.context),
                            ),
                            appComponent.logoutUseCaseProvider.get(), appComponent.intentUtilsProvider.get(),
                        )
                    },
                GeoVerificationViewModel::class.java.name to Provider { geoVerificationViewModel() },
                com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel::class.java.name to Provider {
                    // A fresh GeoStateStore over the shared storage, built the same way as the
                    // launcher's and the geofence screen's. All three read the same stored state
                    // through separate objects.
                    com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel(
                        GeoStateStore(appComponent.storageProvider.get()), appComponent.appConfigurationManagerProvider.get(),
                    )
                },
                // the partner-app page from the environment's geolocation path
                com.velnedex.ballybet.features.geolocation.presentation.viewmodel.DownloadPartnerAppViewModel::class.java.name to Provider {
                    // The partner-app configuration is read through the app component's network
                    // client, and the geolocation url comes from the current environment object.
                    com.velnedex.ballybet.features.geolocation.presentation.viewmodel.DownloadPartnerAppViewModel(
                        com.velnedex.ballybet.features.geolocation.general.PartnerAppConfigProvider(appComponent.networkClientProvider.get()),
                        geolocation.GeolocationUrlUtil(appComponent.environmentProvider.get()),
                    )
                },
                com.velnedex.ballybet.features.devconfig.main.viewmodel.DevMenuViewModel::class.java.name to Provider {
                    com.velnedex.ballybet.features.devconfig.main.viewmodel.DevMenuViewModel(
                        appComponent.observeLoggedInStatusUseCaseProvider.get(), appComponent.logoutUseCaseProvider.get(),
                    )
                },
                com.velnedex.ballybet.features.devconfig.websocket.WebSocketViewModel::class.java.name to Provider {
                    // The socket factory is built per view model from a new HttpClientProvider, a
                    // WebSocketUrlProvider over the environment, and the shared headers.
                    com.velnedex.ballybet.features.devconfig.websocket.WebSocketViewModel(
                        app.websocket.WebSocketClientFactoryImpl(
                            app.websocket.HttpClientProvider(), app.websocket.WebSocketUrlProvider(appComponent.environmentProvider.get()),
                            appComponent.headersProvider.get(),
                        )
                    )
                },
                com.velnedex.ballybet.features.devconfig.environment.EnvironmentViewModel::class.java.name to Provider {
                    // The environment picker gets storage, environment, logout and intent
                    // utilities, all from the app component, so a change made here is written to
                    // the same storage the other screens read.
                    com.velnedex.ballybet.features.devconfig.environment.EnvironmentViewModel(
                        appComponent.storageProvider.get(), appComponent.environmentProvider.get(),
                        appComponent.logoutUseCaseProvider.get(), appComponent.intentUtilsProvider.get(),
                    )
                },
                // the dev menu's XMPP page (the test messages go on the container's event bus)
                com.velnedex.ballybet.features.devconfig.xmpp.XmppViewModel::class.java.name to Provider {
                    // XmppMessageDescriber is new per view model; the event handler, environment
                    // and stored login are shared objects.
                    com.velnedex.ballybet.features.devconfig.xmpp.XmppViewModel(
                        xmpp.messages.XmppMessageDescriber(), appComponent.eventHandlerProvider.get(),
                        appComponent.environmentProvider.get(), appComponent.storedLoginProvider.get(),
                    )
                },
                // the dev menu's debug tools page (the test job on WorkManager, started here if nothing has started it)
                com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceViewModel::class.java.name to Provider {
                    // WorkManager.getInstance throws IllegalStateException when WorkManager has
                    // not been initialized in this process. The catch then initializes it with a
                    // default Configuration and reads the instance again.
                    val context = appComponent.applicationHolder.context
                    val work = try {
                        androidx.work.WorkManager.getInstance(context)
                    } catch (notStarted: IllegalStateException) {
                        // initialize itself throws if WorkManager was already initialized, which
                        // is why it runs only on the failed-getInstance path.
                        androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder().build())
                        androidx.work.WorkManager.getInstance(context)
                    }
                    // ToastJobScheduler receives the WorkManager instance found or created above.
                    com.velnedex.ballybet.features.devconfig.maintenance.MaintenanceViewModel(
                        com.velnedex.ballybet.features.devconfig.maintenance.scheduler.ToastJobScheduler(work), appComponent.storageProvider.get(),
                        // Firebase is reached when the token is asked for, not when the page opens
                        object : token.TokenProvider {
                            // Each fetchToken call builds a new FirebaseTokenProvider and forwards
                            // the caller's callback to it unchanged.
                            override fun fetchToken(callback: (String) -> Unit) =
                                push.FirebaseTokenProvider(com.google.firebase.messaging.FirebaseMessaging.getInstance()).fetchToken(callback)
                        },
                        appComponent.logoutUseCaseProvider.get(),
                    )
                },
                // the session reminder popup
                com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel.SessionReminderPopupViewModel::class.java.name to Provider {
                    // moduleConfigRegistryProvider is asked twice: once to wrap in a
                    // RemoteFeatureConfigurationProvider and once as a direct argument.
                    com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel.SessionReminderPopupViewModel(
                        app.config4.RemoteFeatureConfigurationProvider(appComponent.moduleConfigRegistryProvider.get()),
                        appComponent.moduleConfigRegistryProvider.get(), appComponent.logoutUseCaseProvider.get(),
                        // the escalating warnings' alerts and the alert intervals passed
                        appComponent.appConfigurationManagerProvider.get(), appComponent.alertIntervalTrackerProvider.get(),
                    )
                },
                // the external dev config (the launcher's shortcut): the environments, the pick stored
                com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigViewModel::class.java.name to Provider {
                    // All three arguments are shared objects from the app component; the
                    // environment picked here is stored through the same storage the launcher
                    // reads.
                    com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigViewModel(
                        appComponent.storageProvider.get(), appComponent.intentUtilsProvider.get(), appComponent.environmentProvider.get(),
                    )
                },
                // the lobby and the promotions list over the container's SharedSdk
                LobbyViewModel::class.java.name to Provider {
                    // lobbyRepository() builds a whole new repository graph for this view model,
                    // including its own CampaignsRepository. The video player factory is built
                    // over the application context with a new cache source and track selector.
                    LobbyViewModel(
                        lobbyRepository(),
                        // the banners' and promotion tiles' click events
                        analytics.lobby.LobbyEventTracker(
                            app.tracking2.CasinoTrackerHolder(pelmerio.FirebaseEventTracker(appComponent.analyticsTrackerProvider.get()))
                        ),
                        // the jackpot sections' jackpots
                        appComponent.jackpotManagerProvider.get(), appComponent.jackpotsProvider.get(), appComponent.sharedSdkProvider.get(),
                        // the video banners' players (ExoPlayer, cached per video)
                        appComponent.applicationHolder.context.let { context ->
                            player.media.VideoPlayerFactory(
                                context, player.media.CacheDataSourceFactory(context),
                                com.google.android.exoplayer2.trackselection.DefaultTrackSelector(context),
                            )
                        },
                        appComponent.dfgTimerProvider.get(),
                        // the live bingo rooms' feed
                        appComponent.bingoXmppManagerProvider.get(),
                        // the last played game's bar
                        appComponent.lastPlayedGameProvider.get(),
                    )
                },
                PromotionViewModel::class.java.name to Provider {
                    // One SharedSdk lookup serves every collaborator of this view model.
                    val sdk = appComponent.sharedSdkProvider.get()
                    // PromotionsPageRepository and campaignsRepository() are fresh here. Beyond
                    // the app component's objects, this graph shares nothing with the lobby's or
                    // the vault's.
                    PromotionViewModel(
                        GetPromotionsUseCaseImpl(PromotionsPageRepository(sdk)), LoggedInUseCase(sdk),
                        GetCampaignsUseCase(campaignsRepository()), sdk, SharedSdkEventTracker(sdk), PromoOfferRemover(),
                    )
                },
                // an offer's page (the web views' user agent; the page once the member's session is known)
                com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel.OfferInfoViewModel::class.java.name to Provider {
                    // The StringProvider lambda reads the REST user agent each time it is called,
                    // so a changed header set is seen without rebuilding the view model.
                    com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel.OfferInfoViewModel(
                        StringProvider { appComponent.headersProvider.get().getRestUserAgent() },
                        casino.recommendations.SdkFlowProvider(appComponent.sharedSdkProvider.get()),
                    )
                },
                // a promotion's page (the web views' user agent; the url with the member's promo parameters)
                com.velnedex.ballybet.casino.promotioninfo.presentation.viewmodel.PromotionInfoViewModel::class.java.name to Provider {
                    val sdk = appComponent.sharedSdkProvider.get()
                    // RegexUtil is passed as an object, not constructed; the url resolver and the
                    // content provider both use the sdk read just above.
                    com.velnedex.ballybet.casino.promotioninfo.presentation.viewmodel.PromotionInfoViewModel(
                        StringProvider { appComponent.headersProvider.get().getRestUserAgent() }, app.mapping.RegexUtil,
                        casino.recommendations.SdkFlowProvider(sdk), app.promotions.content.PromotionUrlResolver(sdk),
                        app.promotions.content.PromotionContentProvider(sdk, appComponent.urlUtilsProvider.get()),
                    )
                },
                // the game information page (api/gm/games/info/<name> on the environment's server)
                com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel::class.java.name to Provider {
                    val sdk = appComponent.sharedSdkProvider.get()
                    // The same CasinoLobbyRepository fills GameInfoRepository's first two
                    // parameters, so one object serves both roles.
                    val api = CasinoLobbyRepository(sdk)
                    com.velnedex.ballybet.casino.gameinfo.presentation.viewmodel.GameInfoViewModel(
                        com.velnedex.ballybet.casino.gameinfo.domain.usecase.GetGameInfoUseCase(
                            com.velnedex.ballybet.casino.gameinfo.data.repository.GameInfoRepository(
                                api, api, mapper.GameInfoMapper(ImageMapper(sdk)), BucketSelector, RemoteConfigSourceImpl(SdkHolder(sdk), sdk), sdk,
                            )
                        ),
                        object : casino.sdk.adapter.RulesOnGameInfoEnabledProvider {},
                        casino.sdk.adapter.SharedSdkGameInfoUrlsProvider(sdk), app.contracts.SharedSdkFlagsAdapter(sdk),
                    )
                },
                // the form over the container's registration use cases, manager and
                // address finder; its mapper, logo, help link and tracker over the environment
                com.velnedex.ballybet.features.registration.presentation.viewmodel.RegistrationViewModel::class.java.name to Provider {
                    // The application context, environment and country selection are each read
                    // once and reused below.
                    val context = appComponent.applicationHolder.context
                    val environment = appComponent.environmentProvider.get()
                    val countries = appComponent.countrySelectedManagerProvider.get()
                    // countries goes both into RegistrationComponentMapper and directly to the
                    // view model, so both use the same object. UrlUtils is built twice over the
                    // same context.
                    com.velnedex.ballybet.features.registration.presentation.viewmodel.RegistrationViewModel(
                        appComponent.eventHandlerProvider.get(), appComponent.registerUserUseCaseProvider.get(),
                        appComponent.verifyOfferCodeUseCaseProvider.get(), appComponent.suggestedUsernamesUseCaseProvider.get(),
                        appComponent.registrationConfigUseCaseProvider.get(), appComponent.registrationManagerProvider.get(),
                        appComponent.addressSearchManagerProvider.get(),
                        mapper.RegistrationComponentMapper(UrlUtils(context), environment, countries),
                        appComponent.localisedStringsUseCaseProvider.get(),
                        LogoUrlBuilder(environment, LogoConfigurationProvider(), UrlUtils(context)),
                        EnvironmentHelpUrlProvider(environment), appComponent.appBuildConfigProvider.get(), countries,
                        app.tracking.RegistrationTrackerHandler(appComponent.analyticsTrackerProvider.get()),
                        appComponent.acquisitionTrackerProvider.get(),
                    )
                },
                // onboarding
                com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingViewModel::class.java.name to Provider {
                    // The page mapper is new per view model; the onboarding manager comes from the
                    // app component.
                    com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingViewModel(
                        appComponent.onBoardingManagerProvider.get(),
                        com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingPageMapper(),
                        RemoteFeatureConfigurationProvider(appComponent.moduleConfigRegistryProvider.get()),
                    )
                },
                // the in-app web page
                com.velnedex.ballybet.core.ui.webview.viewmodel.WebViewViewModel::class.java.name to Provider { webViewViewModel() },
                // the web registration over the MFE kit's buses; what its page posts that
                // the screen does not answer itself goes to the app's micro-app event handler
                com.velnedex.ballybet.ui.WebRegistrationViewModel::class.java.name to Provider {
                    // unifiedMfeEventHandler is read from the event-handlers object when the view
                    // model is built, so the view model keeps that handler rather than the holder.
                    com.velnedex.ballybet.ui.WebRegistrationViewModel(
                        appComponent.mfeEventBusProvider.get(), appComponent.mfeMessageBusProvider.get(),
                        appComponent.eventHandlersProvider.get().unifiedMfeEventHandler,
                    )
                },
                // the verticals' view models over the container's holders
                CasinoViewModel::class.java.name to Provider { verticalViewModel(::CasinoViewModel) },
                com.velnedex.ballybet.ui.features.sports.view.SportsViewModel::class.java.name to Provider {
                    // The lambda receives verticalViewModel's twelve values in create's order and
                    // prepends the deeplink provider. The sports constructor takes lastLogin
                    // before payments, so the lambda passes those two in swapped order.
                    verticalViewModel { sdk, resolver, useCases, managers, handlers, payments, lastLogin, timeouts, dates, back, replace, help ->
                        com.velnedex.ballybet.ui.features.sports.view.SportsViewModel(
                            appComponent.deeplinkProvider.get(), sdk, resolver, useCases, managers, handlers, lastLogin, payments,
                            timeouts, dates, back, replace, help,
                        )
                    }
                },
                // the rewards hub page over the container's rewards state; a casino link goes
                // to the casino's connector (casinonav)
                com.velnedex.ballybet.features.ballyrewardhub.webview.viewmodel.BallyIxvoNexModel::class.java.name to Provider {
                    // Only RewardMicroAppMapper is built here; headers, url utilities, the casino
                    // connector and the rewards repository come from the app component.
                    com.velnedex.ballybet.features.ballyrewardhub.webview.viewmodel.BallyIxvoNexModel(
                        appComponent.headersProvider.get(), rewardmapper.RewardMicroAppMapper(), appComponent.urlUtilsProvider.get(),
                        appComponent.casinoNavigationConnectorProvider.get(),
                        appComponent.rewardsDataRepositoryProvider.get(),
                    )
                },
                // the reward button's opt-in check over the app's feature flags
                com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.viewmodel.BallyRewardButtonViewModel::class.java.name to Provider {
                    com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.viewmodel.BallyRewardButtonViewModel(
                        appComponent.moduleConfigRegistryProvider.get(),
                    )
                },
                // the game page (its url from the game's config and the gaming session's token on
                // the environment's server); the slot-limit session under the slot-limit
                // configuration's session address
                com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel::class.java.name to Provider {
                    // sdk, lobbyApi and slotSessions are built once per view model and shared by
                    // the collaborators below.
                    val sdk = appComponent.sharedSdkProvider.get()
                    // lobbyApi feeds GameInfoConfigDataSource and both of GameInfoRepository's
                    // first two slots.
                    val lobbyApi = CasinoLobbyRepository(sdk)
                    // slotSessions is shared by ObserveGameSessionUseCase and
                    // SubmitSlotLimitUseCase, so both use one provider instance.
                    val slotSessions = com.velnedex.ballybet.casino.game.domain.provider.GameSessionStatusProvider(
                        com.velnedex.ballybet.casino.game.domain.network.GameSessionApi(sdk) {
                            // Read when the API needs its base, not at construction, so
                            // configuration loaded later is seen; it yields null when
                            // slotLimitConfig is null.
                            appComponent.appConfigurationManagerProvider.get().menuConfig.slotLimitConfig?.sessionBaseApi
                        },
                        app.api.mapper.FirstItemMapper(), app.api.mapper.DetailMapper(), sdk,
                    )
                    // LocaleCurrencyApi is built twice over the same sdk, once inside the
                    // bar-state source and once for CurrencyFormatter.
                    com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel(
                        StringProvider { appComponent.headersProvider.get().getRestUserAgent() },
                        app.contracts.MapProvider { emptyMap() },
                        com.velnedex.ballybet.casino.game.domain.provider.GameUrlProvider(
                            datasource.GameLaunchUrlDataSource(sdk), datasource.GameInfoConfigDataSource(lobbyApi),
                            com.velnedex.ballybet.casino.shared.data.repository.GameSessionTokenRepository(d7.GameSessionApi(sdk)),
                        ),
                        app.contracts.ProviderSource {
                            // the in-game navigation's button takes the home button's place where
                            // the app's CASINO_IN_GAME_NAV feature is on
                            val inGameNav = sdk.featureToggles.isOn(com.velnedex.ballybet.config.AppFeatures.CASINO_IN_GAME_NAV)
                            // Built anew each time the source is invoked, reading the toggle and
                            // the currency then. With the feature on, the first two flags are
                            // false and true; with it off, true and false, so exactly one is set.
                            // A session locale of Locale.US gives "USD"; a session locale with no
                            // country falls back to Locale.getDefault().
                            app.gameplay.state.InGameBarState(
                                !inGameNav, inGameNav, app.gameplay.state.ComplianceButtonState.Hidden, false, false,
                                app.gameplay.state.CommunityButtonState.Visible(false), false, false,
                                app.currency.LocaleCurrencyApi(sdk).getCurrency(),
                            )
                        },
                        object : app.casino.url.FlagSink {},
                        app.contracts.SlotLimitSessionStore(sdk), app.contracts.SharedSdkFlagsAdapter(sdk), app.contracts.SessionIdStorage(sdk),
                        // the game played is kept for the lobby's last-played-game bar
                        app.contracts.PlayerPreferencesStore(json.JsonConverter(), sdk.storage),
                        app.mapping.RegexUtil, appComponent.gameEventStatusProvider.get(),
                        com.velnedex.ballybet.casino.game.domain.handler.OnGameFinishedHandler(
                            com.velnedex.ballybet.casino.shared.domain.usecase.OnGameFinishedUseCase(sdk), ProcessLifecycleOwner.get().lifecycleScope,
                        ),
                        app.casino.flows.GameWebViewClientStateHolder(),
                        object : app.remote.fetch.SuspendEventPoster {},
                        object : app.remote.fetch.SuspendRequestHandler {
                            override suspend fun handle(event: app.webmessage.event.WebMessageEvent): Any? = null
                        },
                        com.velnedex.ballybet.casino.game.domain.provider.SessionReminderDismissedStateProvider(sdk),
                        com.velnedex.ballybet.casino.game.domain.usecase.ObserveGameSessionUseCase(slotSessions),
                        app.api.mapper.CurrencyFormatter(sdk, app.currency.LocaleCurrencyApi(sdk)),
                        // a game's skin under the slot-limit configuration's game-skin address
                        com.velnedex.ballybet.casino.game.domain.usecase.ObserveGameSkinUseCase(
                            com.velnedex.ballybet.casino.game.domain.provider.GameSkinProvider(
                                game.skin.GameSkinApi(sdk) { appComponent.appConfigurationManagerProvider.get().menuConfig.slotLimitConfig?.gameSkinBaseApi },
                                app.api.mapper.BooleanResultMapper(),
                            )
                        ),
                        com.velnedex.ballybet.casino.gameinfo.domain.usecase.GetGameInfoUseCase(
                            com.velnedex.ballybet.casino.gameinfo.data.repository.GameInfoRepository(
                                lobbyApi, lobbyApi, mapper.GameInfoMapper(ImageMapper(sdk)), BucketSelector, RemoteConfigSourceImpl(SdkHolder(sdk), sdk), sdk,
                            )
                        ),
                        com.velnedex.ballybet.casino.game.domain.usecase.SubmitSlotLimitUseCase(slotSessions),
                        app.contracts.ValueMapper { null },
                        com.velnedex.ballybet.casino.game.domain.usecase.FetchBalanceUseCase(sdk),
                        app.contracts.ResultSource { appComponent.appConfigurationManagerProvider.get().limitNearingBreachConfiguration },
                        app.webmessage.GameWebMessageBridge(),
                    )
                },
                // the XMPP message popup (its texts from the app's resources, remote texts and environment)
                com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel::class.java.name to Provider {
                    // The date helper from the app component is cast to app.util.DateFormatHelper
                    // and throws ClassCastException if it is another type. The event parser gets
                    // its own Gson.
                    com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupViewModel(
                        com.velnedex.ballybet.core.ui.xmpp.XmppEventParser(com.google.gson.Gson()),
                        com.velnedex.ballybet.core.ui.xmpp.XmppPopupSources(
                            appComponent.applicationHolder.context.resources,
                            appComponent.dateFormatHelperProvider.get() as app.util.DateFormatHelper,
                            appComponent.moduleConfigRegistryProvider.get(), appComponent.appConfigurationManagerProvider.get(),
                            appComponent.environmentProvider.get(),
                        ),
                        appComponent.observeLoggedInStatusUseCaseProvider.get(),
                    )
                },
                // the sports page over the vertical's route channel (56) and the MFE kit's buses;
                // what its page posts goes to the app's micro-app event handler
                com.velnedex.ballybet.sports.presentation.viewmodel.SportsViewModel::class.java.name to Provider {
                    // The connector is read once and used both directly and inside DeepLinkHelper,
                    // so both route through the same object.
                    val connector = appComponent.navigationConnectorProvider.get()
                    com.velnedex.ballybet.sports.presentation.viewmodel.SportsViewModel(
                        connector, appComponent.mfeMessageBusProvider.get(),
                        appComponent.eventHandlersProvider.get().unifiedMfeEventHandler, deeplink.DeepLinkHelper(connector),
                        appComponent.observeLoggedInStatusUseCaseProvider.get(), appComponent.appBuildConfigProvider.get(),
                        appComponent.mfeEventBusProvider.get(),
                    )
                },
                // the casino search over the search catalogue (sized by the bundled lobby
                // buckets), the games' jackpots and the member's marketing suppression
                com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel::class.java.name to Provider {
                    // sdk and jackpots are read once. jackpots goes both to GameListManager and to
                    // the view model.
                    val sdk = appComponent.sharedSdkProvider.get()
                    val jackpots = appComponent.jackpotManagerProvider.get()
                    // The savedStateHandle here is the one Hilt gave this Component.
                    // MarketingSuppressionManager and EnvironmentAppSettings are fresh for each
                    // view model.
                    com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel(
                        savedStateHandle,
                        com.velnedex.ballybet.casino.search.domain.usecase.SearchGamesUseCase(
                            com.velnedex.ballybet.casino.search.data.repository.SearchGamesRepository(
                                appComponent.cacheApiProvider.get(), ImageMapper(sdk), sdk, app.lobby.support.BucketSelector,
                                app.lobby.support.VisibilityChecker(sdk), RemoteConfigSourceImpl(SdkHolder(sdk), sdk),
                                com.velnedex.ballybet.casino.search.data.cache.SearchCacheHandler(
                                    app.sdk.SharedSdkHolder(sdk), com.velnedex.ballybet.casino.search.data.api.SearchApi(sdk), sdk,
                                ),
                            )
                        ),
                        LoggedInUseCase(sdk), SharedSdkEventTracker(sdk),
                        com.velnedex.ballybet.casino.search.domain.searchHandler.GameListManager(
                            com.velnedex.ballybet.casino.shared.domain.jackpots.mapper.CasinoGameListJackpotMapper(
                                appComponent.jackpotsProvider.get(), sdk,
                            ),
                            jackpots,
                        ),
                        jackpots, marketing.MarketingSuppressionManager(sdk),
                        app.config2.EnvironmentAppSettings(
                            appComponent.applicationHolder.context, appComponent.appBuildConfigProvider.get(),
                            appComponent.environmentProvider.get(),
                        ),
                    )
                },
                // the fit-to-play popup
                viewmodel.FitToPlayViewModel::class.java.name to Provider {
                    viewmodel.FitToPlayViewModel(appComponent.eventHandlerProvider.get(), appComponent.logoutUseCaseProvider.get())
                },
                // the in-game navigation over the lobby's categories and sections (the
                // lobby's data source), the member's marketing suppression and the games' jackpots
                com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel::class.java.name to Provider {
                    // lobbyRepository() builds another graph, separate from the lobby view
                    // model's. The marketing manager is built over its own sdk lookup.
                    com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel(
                        lobbyRepository(), marketing.MarketingSuppressionManager(appComponent.sharedSdkProvider.get()),
                        appComponent.jackpotManagerProvider.get(),
                    )
                },
                // the vault tab over the rewards category's sections (the lobby's data source),
                // the promotions page, the member's campaigns and the daily free games' count-down
                com.velnedex.ballybet.casino.vault.presentation.viewmodel.VaultViewModel::class.java.name to Provider {
                    val sdk = appComponent.sharedSdkProvider.get()
                    // dataSource wraps a fresh lobbyRepository() and is shared by
                    // GetDfgRewardsUseCase and VaultRepository.
                    val dataSource = vaultdata.DfgRewardsDataSourceImpl(lobbyRepository())
                    // dfgTimerProvider is asked twice, once for the section provider and once for
                    // the view model.
                    com.velnedex.ballybet.casino.vault.presentation.viewmodel.VaultViewModel(
                        com.velnedex.ballybet.casino.vault.domain.provider.VaultSectionProvider(
                            appComponent.dfgTimerProvider.get(),
                            app.casino.sections.CasinoSectionsManager(
                                com.velnedex.ballybet.casino.lobby.domain.jackpot.mapper.JackpotMapper(), DfgMapper(), bingo.BingoMapper(),
                            ),
                            app.casino.banners.LobbyBannerDependencies(
                                com.velnedex.ballybet.casino.vault.domain.usecase.GetDfgRewardsUseCase(dataSource),
                                GetPromotionsUseCaseImpl(PromotionsPageRepository(sdk)), GetCampaignsUseCase(campaignsRepository()),
                                security.vault.VaultHeroBannerCreator(security.vault.VaultRepository(dataSource)), sdk,
                            ),
                        ),
                        appComponent.dfgTimerProvider.get(),
                    )
                },
                // the age-verification popup's way back (590) and the app's settings
                casino.config.CasinoNavigationViewModel::class.java.name to Provider {
                    // EnvironmentAppSettings is built the same way as for the search view model,
                    // as a separate instance.
                    casino.config.CasinoNavigationViewModel(
                        appComponent.casinoNavigatorConnectorProvider.get(),
                        app.config2.EnvironmentAppSettings(
                            appComponent.applicationHolder.context, appComponent.appBuildConfigProvider.get(),
                            appComponent.environmentProvider.get(),
                        ),
                    )
                },
            ))

        // No assisted view models; every class in the map above is created from its plain
        // Provider.
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        // the launcher's startup over the container's network client and configuration
        private fun launcherViewModel(): LauncherViewModel {
            val context = appComponent.applicationHolder.context
            val storage = appComponent.storageProvider.get()
            val environment = appComponent.environmentProvider.get()
            val config = appComponent.appConfigurationManagerProvider.get()
            val build = appComponent.appBuildConfigProvider.get()
            val network = appComponent.networkClientProvider.get()
            // Built over the same network client and environment as LauncherRepository, and used
            // only inside StateConfigurationManager.
            val environmentConfig = EnvironmentConfigurationManager(
                network, environment, appComponent.constantProvider.get(), ConfirmNewLimitXmppLimitTypeProvider()
            )
            // Two GeoFencingStorage objects are made over the same storage, one inside
            // GeoFencingVerifier and one passed directly. updateDependencies() is called on the
            // app component every time this view model is built.
            return LauncherViewModel(
                LauncherRepository(network), config, appComponent.updateDependencies(),
                GeoFencingVerifier(GeoFencingStorage(storage)), DeviceGPSCoordinatesProvider(context), GeoFencingStorage(storage),
                environment, GeoStateStore(storage), StateConfigurationManager(environmentConfig, environment, config, build),
                appComponent.paymentGroupsProvider.get(), build, appComponent.cdnUrlProvider.get(),
                appComponent.retrofitProvider.get(),
            )
        }
    
        // the password, biometric and OTP logins over the container's account API and session
        private fun loginViewModel(): LoginViewModel {
            val context = appComponent.applicationHolder.context
            val registry = appComponent.moduleConfigRegistryProvider.get()
            // This is the stored-login object, not the key-value storage the other helpers use. It
            // is shared by the repositories, the session synchronizer, the marketing use case and
            // the view model.
            val storage = appComponent.storedLoginProvider.get()
            val environment = appComponent.environmentProvider.get()
            val api = appComponent.loginApiProvider.get()
            val features = LoginFeatureProvider(registry)
            // repository is shared by the handler, the OTP and update use cases, biometric
            // authentication and the view model itself.
            val repository = LoginRepository(
                api, storage, FitToPlayConfigurationMapper(), BiometricRepository(api, FingerprintCrypto(), storage, features),
                SessionSynchronizer(storage),
            )
            val session = appComponent.sessionRepositoryProvider.get()
            val members = MemberRepository(NetworkMemberFetcher(appComponent.networkClientProvider.get()), storage)
            // logout is shared by ResponseHandler and UpdateMemberUseCase.
            val logout = LogoutActionsHelper(appComponent.logoutRepositoryProvider.get(), session)
            // rewards and lastLogin are read once and go both to the handler and to
            // VerifyOtpUseCase.
            val rewards = appComponent.rewardsStateProvider.get()
            val lastLogin = appComponent.lastLoginToastProvider.get()
            // handler is built once, so every login path below (password, biometric, strong-auth)
            // goes through the same ResponseHandler.
            val handler = ResponseHandler(
                repository, features, lastLogin, rewards, PelveDexChecker(registry), appComponent.quickDepositProvider.get(),
                HandleMarketingSuppressionUseCase(registry, api, storage), session, members,
                appComponent.remoteConfigProvider.get(), logout,
            )
            val urls = appComponent.urlUtilsProvider.get()
            // Two LoginUseCase and two AuthenticateWithBiometricTokenUseCase objects are made over
            // the same handler and repository: one set for the view model, one for
            // VerifyAnswersHandler.
            return LoginViewModel(
                LoginUseCase(handler), VerifyOtpUseCase(repository, session, members, rewards, lastLogin), ResendOtpUseCase(repository),
                UpdateMemberUseCase(members, session, logout), AuthenticateWithBiometricTokenUseCase(repository, handler),
                repository, storage, appComponent.eventHandlerProvider.get(),
                LoginServiceConfig(environment, urls, LogoUrlBuilder(environment, LogoConfigurationProvider(), UrlUtils(context))),
                // the strong-auth answers, retried once after a refusal
                com.velnedex.ballybet.features.account.domain.usecases.strongauth.VerifyAnswersHandler(
                    app.account.verify.VerifyAnswersSourceImpl(handler), LoginUseCase(handler),
                    AuthenticateWithBiometricTokenUseCase(repository, handler),
                ),
            )
        }

        // the geofence check over the container's config repository and polygons
        private fun geoVerificationViewModel(): GeoVerificationViewModel {
            val context = appComponent.applicationHolder.context
            val storage = appComponent.storageProvider.get()
            val registry = appComponent.moduleConfigRegistryProvider.get()
            val environment = appComponent.environmentProvider.get()
            // The app component's urlUtils serves both the view model and LogoUrlBuilder, while
            // the login screen builds its LogoUrlBuilder over a new UrlUtils(context).
            val urlUtils = appComponent.urlUtilsProvider.get()
            // A fresh GeoFencingStorage and GeoStateStore are built over the shared storage, as in
            // the launcher.
            return GeoVerificationViewModel(
                registry, appComponent.appConfigurationManagerProvider.get(), appComponent.appBuildConfigProvider.get(),
                GeoFencingVerifier(GeoFencingStorage(storage)), urlUtils, DeviceGPSCoordinatesProvider(context),
                appComponent.stateChangeObservableProvider.get(), GeoStateStore(storage), appComponent.paymentGroupsProvider.get(),
                RemoteFeatureConfigurationProvider(registry), LogoUrlBuilder(environment, LogoConfigurationProvider(), urlUtils),
                EnvironmentHelpUrlProvider(environment), environment, appComponent.intentUtilsProvider.get(),
            )
        }
    
        // the OTP setup page over the environment, the OTP configuration and the session cookies
        private fun pelveDexViewModel(): PelveDexViewModel {
            val environment = appComponent.environmentProvider.get()
            // otpConfiguration is shared by the view model and LoginConfig, so both read the OTP
            // settings through one manager.
            val otpConfiguration = OtpConfigurationManager(appComponent.appConfigurationManagerProvider.get())
            // CookieManager.getInstance() is the process-wide WebView cookie manager; the client
            // provider gets it together with the app component's cookie jar.
            return PelveDexViewModel(
                environment, otpConfiguration,
                OtpSetupWebViewClientProvider(
                    android.webkit.CookieManager.getInstance(), appComponent.cookieJarProvider.get(),
                    LoginConfig(appComponent.storedLoginProvider.get(), environment, otpConfiguration),
                ),
                appComponent.headersProvider.get(), RemoteFeatureConfigurationProvider(appComponent.moduleConfigRegistryProvider.get()),
                StoredToggle(appComponent.storageProvider.get(), "pelvedex_bypass"), appComponent.urlUtilsProvider.get(),
            )
        }

        // the member's campaigns (offers and promotions) from the message board; the offer
        // pages get the app's REST headers
        private fun campaignsRepository(): CampaignsRepository {
            val sdk = appComponent.sharedSdkProvider.get()
            // The StringProvider serialises the REST headers with a new Gson at each call, so
            // header changes show up without rebuilding. Two more Gson instances are made for the
            // url builder and the helper.
            val helper = CampaignsMappingHelper(
                ContentUrlBuilder(sdk, SdkFlowProvider(sdk), Gson(), ImageMapper(sdk)),
                StringProvider { Gson().toJson(appComponent.headersProvider.get().getRestHeaders()) }, CampaignConfigurationApi(), Gson(),
            )
            // Called for each promotions and vault view model and inside every lobbyRepository()
            // call, so each of those graphs has its own CampaignsRepository.
            return CampaignsRepository(
                MessageBoardRepository(sdk), CampaignMapper(helper), BucketSelector, RemoteConfigSourceImpl(SdkHolder(sdk), sdk), sdk,
            )
        }

        // the lobby's categories and sections over the container's SharedSdk and lobby cache
        private fun lobbyRepository(): LobbyRepository {
            val sdk = appComponent.sharedSdkProvider.get()
            val environment = appComponent.environmentProvider.get()
            // The cache provider's value is cast to LobbyCacheApi, which throws ClassCastException
            // if it is another type. The same cache then fills two parameter slots.
            val cache = appComponent.cacheApiProvider.get() as LobbyCacheApi
            val lobbyApi = CasinoLobbyRepository(sdk)
            // names is shared by SectionsRepository and LobbyRepository. The two CasinoRepository
            // objects are built separately over the same client, session source and environment.
            val names = BecauseYouPlayedRepository(CasinoRepository(sdk.client, sdk.sessionSource, environment), sdk)
            // Every call builds a new graph; the lobby, in-game navigation and vault view models
            // each call this.
            return LobbyRepository(
                DfgNetworkApi(sdk), DfgMapper(), lobbyApi, CategoryMapper(),
                SectionsMapper(ImageMapper(sdk), VisibilityChecker(sdk), TimeFormatter(), CasinoSectionBuilder(), sdk.applicationContext.packageName),
                RemoteConfigSourceImpl(SdkHolder(sdk), sdk), sdk, BucketSelector, cache, PromotionsPageRepository(sdk), campaignsRepository(),
                cache, appComponent.jackpotExtrasProvider.get(), SectionsRepository(lobbyApi, CasinoRepository(sdk.client, sdk.sessionSource, environment), sdk, names),
                names,
            )
        }

        // the in-app web page over the container's session, trackers, cookies and reminders
        private fun webViewViewModel(): com.velnedex.ballybet.core.ui.webview.viewmodel.WebViewViewModel {
            val urlUtils = appComponent.urlUtilsProvider.get()
            val session = appComponent.sessionRepositoryProvider.get()
            val analytics = appComponent.analyticsTrackerProvider.get()
            val acquisition = appComponent.acquisitionTrackerProvider.get()
            val config = appComponent.appConfigurationManagerProvider.get()
            // The quick-deposit value is cast to the account feature's QuickDepositProvider, which
            // throws if it is another type. config, analytics and acquisition each reach both the
            // bridge dependencies and the view model.
            return com.velnedex.ballybet.core.ui.webview.viewmodel.WebViewViewModel(
                app.webview.MicroAppMapper(urlUtils),
                app.webview.bridge.BridgeDependencies(
                    Gson(), EnvironmentHelpUrlProvider(appComponent.environmentProvider.get()), acquisition,
                    appComponent.trackingStorageManagerProvider.get(), analytics, config, appComponent.googlePayHandlerProvider.get(),
                ),
                appComponent.logoutUseCaseProvider.get(), urlUtils,
                com.velnedex.ballybet.features.account.domain.usecases.session.FetchBalanceUseCase(session),
                appComponent.keepAliveFetcherProvider.get(), appComponent.cookieJarProvider.get(),
                appComponent.observeSessionDataUseCaseProvider.get(),
                appComponent.moduleConfigRegistryProvider.get(), tracking.TrackWebViewAnalyticEventsUseCase(analytics), analytics,
                acquisition, appComponent.eventHandlerProvider.get(),
                appComponent.quickDepositProvider.get() as com.velnedex.ballybet.features.account.data.provider.QuickDepositProvider,
                appComponent.intentUtilsProvider.get(), appComponent.sessionReminderManagerProvider.get(),
                appComponent.appBuildConfigProvider.get(), config,
            )
        }

        // what every vertical's view model takes, from the container
        private fun <V : ViewModel> verticalViewModel(
            create: (
                app.modules.ModuleConfigRegistry, routing.DeepLinkResolver, app.config3.UseCaseHolder, app.config3.ManagerHolder,
                app.config3.EventHandlers, app.geo.PaymentGroupsProvider, account.quickdeposit.LastLoginToastNotifier,
                timeouts.OnTimeOutProvider, utils.DateUtils2, mfe.MfeActionBus, mfe.MfeNavigationBus, help.HelpUrlProvider,
            ) -> V,
        ): V {
            // help is built once and used both inside DeepLinkResolver and as the last argument,
            // so both resolve help links through one object.
            val help = EnvironmentHelpUrlProvider(appComponent.environmentProvider.get())
            // Values are passed in create's declared order, so a constructor reference such as
            // ::CasinoViewModel must take these twelve types in this order. The date helper is
            // passed as DateUtils2.
            return create(
                appComponent.moduleConfigRegistryProvider.get(), routing.DeepLinkResolver(help), appComponent.useCaseHolderProvider.get(),
                appComponent.managerHolderProvider.get(), appComponent.eventHandlersProvider.get(), appComponent.paymentGroupsProvider.get(),
                appComponent.lastLoginToastProvider.get(), appComponent.onTimeOutProvider.get(), appComponent.dateFormatHelperProvider.get(),
                appComponent.mfeActionBusProvider.get(), appComponent.mfeNavigationBusProvider.get(), help,
            )
        }
    }
}
