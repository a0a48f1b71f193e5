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
import app.geo.PaymentGroupsProvider
import app.settings.ConstantProvider
import com.velnedex.ballybet.core.managers.configuration.EnvironmentConfigurationManager
import com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateConfigurationManager
import com.velnedex.ballybet.ui.features.launcher.mvvm.vm.LauncherViewModel
import launcher.LauncherRepository
import limits.ConfirmNewLimitXmppLimitTypeProvider
import polygon.StatesPolygonConfiguration
// casino
import com.velnedex.ballybet.casino.shared.presentation.xmppactions.viewmodel.XmppActionsViewModel
// cookies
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
// geo
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.GeoVerificationViewModel
import app.config3.LogoUrlBuilder
import app.config4.LogoConfigurationProvider
import app.config4.RemoteFeatureConfigurationProvider
import help.EnvironmentHelpUrlProvider

/**
 * Builds the view-model scope (Hilt's ViewModelC): one component per view model, holding the
 * providers of the @HiltViewModel classes that ActivityComponent.createViewModelMap keys.
 */
class ViewModelSubcomponent(
    val appComponent: AppComponent,
    val module: ActivityModule
) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelSubcomponent =
        apply { savedStateHandle = handle }

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelSubcomponent = this

    override fun build(): ViewModelComponent = Component(checkNotNull(savedStateHandle))

    inner class Component(val savedStateHandle: SavedStateHandle) : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /** Keyed by class name, like the activity's key map; each view model adds its provider here. */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            LazyClassKeyMap.of(mapOf<String, Provider<ViewModel>>(
                // start
                UnderMaintenanceViewModel::class.java.name to
                    Provider { UnderMaintenanceViewModel(appComponent.maintenanceConfigProvider.get()) },
                RetryPopUpViewModel::class.java.name to
                    Provider { RetryPopUpViewModel(appComponent.appBuildConfigProvider.get()) },
                LauncherViewModel::class.java.name to Provider { launcherViewModel() },
                BaseViewModel::class.java.name to Provider {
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
                // account
                com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel::class.java.name to
                    Provider {
                        com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel(
                            settings.OddsFormatRepositoryImpl(appComponent.storageProvider.get()),
                            appComponent.appBuildConfigProvider.get(),
                            consent.CookieConsentProvider(appComponent.moduleConfigRegistryProvider.get()),
                        )
                    },
                com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel::class.java.name to
                    Provider {
                        com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel(
                            appComponent.appConfigurationManagerProvider.get(),
                            appComponent.verticalSelectionObservableProvider.get(),
                        )
                    },
                // casino: the casino screens' XMPP actions
                XmppActionsViewModel::class.java.name to
                    Provider { XmppActionsViewModel(appComponent.eventHandlerProvider.get()) },
                // cookies: the view model calls nothing on the micro-app consent manager, the
                // onboarding status or the consent source; their classes (NativeCookieManager,
                // the ballybet OnBoardingManager, CookieConsentChecker) are not in the build yet,
                // so each is an object of its (member-less) type until they are.
                CookieConsentViewModel::class.java.name to
                    Provider {
                        CookieConsentViewModel(
                            appComponent.appConfigurationManagerProvider.get(),
                            object : MicroAppCookieConsentManager {},
                            object : OnBoardingStatusProvider {},
                            object : CookieConsentSource {
                                override suspend fun loadConsent(): Any = appComponent.sharedStorageProvider.get().consentState()
                            },
                            appComponent.sharedStorageProvider.get(),
                        )
                    },
                // geo
                GeoVerificationViewModel::class.java.name to Provider { geoVerificationViewModel() },
                com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel::class.java.name to Provider {
                    com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel(
                        GeoStateStore(appComponent.storageProvider.get()), appComponent.appConfigurationManagerProvider.get(),
                    )
                },
                com.velnedex.ballybet.features.devconfig.main.viewmodel.DevMenuViewModel::class.java.name to Provider {
                    com.velnedex.ballybet.features.devconfig.main.viewmodel.DevMenuViewModel(
                        appComponent.observeLoggedInStatusUseCaseProvider.get(), appComponent.logoutUseCaseProvider.get(),
                    )
                },
                com.velnedex.ballybet.features.devconfig.websocket.WebSocketViewModel::class.java.name to Provider {
                    com.velnedex.ballybet.features.devconfig.websocket.WebSocketViewModel(
                        app.websocket.WebSocketClientFactoryImpl(
                            app.websocket.HttpClientProvider(), app.websocket.WebSocketUrlProvider(appComponent.environmentProvider.get()),
                            appComponent.headersProvider.get(),
                        )
                    )
                },
                com.velnedex.ballybet.features.devconfig.environment.EnvironmentViewModel::class.java.name to Provider {
                    com.velnedex.ballybet.features.devconfig.environment.EnvironmentViewModel(
                        appComponent.storageProvider.get(), appComponent.environmentProvider.get(),
                        appComponent.logoutUseCaseProvider.get(), appComponent.intentUtilsProvider.get(),
                    )
                },
            ))

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        // start: the launcher's startup over the container's network client and configuration
        private fun launcherViewModel(): LauncherViewModel {
            val context = appComponent.applicationHolder.context
            val storage = appComponent.storageProvider.get()
            val environment = appComponent.environmentProvider.get()
            val config = appComponent.appConfigurationManagerProvider.get()
            val build = appComponent.appBuildConfigProvider.get()
            val network = appComponent.networkClientProvider.get()
            val environmentConfig = EnvironmentConfigurationManager(
                network, environment, appComponent.constantProvider.get(), ConfirmNewLimitXmppLimitTypeProvider()
            )
            return LauncherViewModel(
                LauncherRepository(network), config, appComponent.updateDependencies(),
                GeoFencingVerifier(GeoFencingStorage(storage)), DeviceGPSCoordinatesProvider(context), GeoFencingStorage(storage),
                environment, GeoStateStore(storage), StateConfigurationManager(environmentConfig, environment, config, build),
                PaymentGroupsProvider(StatesPolygonConfiguration()), build, appComponent.cdnUrlProvider.get(),
                appComponent.retrofitProvider.get(),
            )
        }

        // geo: the geofence check over the container's config repository and polygons
        private fun geoVerificationViewModel(): GeoVerificationViewModel {
            val context = appComponent.applicationHolder.context
            val storage = appComponent.storageProvider.get()
            val registry = appComponent.moduleConfigRegistryProvider.get()
            val environment = appComponent.environmentProvider.get()
            val urlUtils = appComponent.urlUtilsProvider.get()
            return GeoVerificationViewModel(
                registry, appComponent.appConfigurationManagerProvider.get(), appComponent.appBuildConfigProvider.get(),
                GeoFencingVerifier(GeoFencingStorage(storage)), urlUtils, DeviceGPSCoordinatesProvider(context),
                appComponent.stateChangeObservableProvider.get(), GeoStateStore(storage), appComponent.paymentGroupsProvider.get(),
                RemoteFeatureConfigurationProvider(registry), LogoUrlBuilder(environment, LogoConfigurationProvider(), urlUtils),
                EnvironmentHelpUrlProvider(environment), environment, appComponent.intentUtilsProvider.get(),
            )
        }
    }
}
