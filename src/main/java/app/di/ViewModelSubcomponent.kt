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
                // account
                com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel::class.java.name to
                    Provider {
                        com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel(
                            settings.OddsFormatRepositoryImpl(appComponent.storageProvider.get()),
                            appComponent.appBuildConfigProvider.get(),
                            consent.CookieConsentProvider(appComponent.moduleConfigRegistryProvider.get()),
                        )
                    },
            ))

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
