package com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection

import androidx.lifecycle.ViewModel
import app.config.TrackingProvider
import com.velnedex.ballybet.features.onboarding.managers.VerticalSelectionObservable
import config.provider.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The vertical selection screen's model: the remote config's screen texts and images, and the
 * choice, handed to the app's VerticalSelectionObservable (the launcher's handler stores it and
 * restarts the app in that vertical).
 */
class VerticalSelectionViewModel(
    configRepository: ConfigRepository,
    private val verticalSelectionObservable: VerticalSelectionObservable,
) : ViewModel() {
    val trackingProvider = MutableStateFlow<TrackingProvider>(configRepository.verticalSelectionConfiguration)

    fun onSportsSelected() = onVerticalSelected("SPORTS")

    fun onCasinoSelected() = onVerticalSelected("CASINO")

    fun onVerticalSelected(vertical: String) {
        verticalSelectionObservable.onVerticalSelected(vertical)
    }
}
