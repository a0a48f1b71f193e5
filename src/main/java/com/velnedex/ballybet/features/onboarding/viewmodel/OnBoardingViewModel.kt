/*
 * Loads the onboarding configuration when the view model is created and maps it into an
 * OnBoardingScreenState for the UI. Navigation is published through a shared events flow. When no
 * configuration is returned, it instead waits for a collector and sends a finish event. On either
 * path it then checks cookie consent: if consent is due, it emits a home event and leaves
 * onboarding unfinished; otherwise it marks onboarding completed.
 */
package com.velnedex.ballybet.features.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.RemoteFeatureConfigurationProvider
import com.velnedex.ballybet.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import events.NavigationEvent
import onboarding.OnBoardingManager

class OnBoardingViewModel(
    val onBoardingManager: OnBoardingManager,
    val onBoardingPageMapper: OnBoardingPageMapper,
    val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider,

    ) : ViewModel() {
    /**
     * Starts as Loading and is replaced at most once, when a configuration arrives.
     */
    val onBoardingState = MutableStateFlow<OnBoardingScreenState>(OnBoardingScreenState.Loading)
    /**
     * With no replay or buffer, an emit with no collector is lost, and an emit with collectors
     * suspends until each one receives it.
     */
    val events = MutableSharedFlow<NavigationEvent>()
    val inputs: OnBoardingViewModel = this
    val outputs: OnBoardingViewModel = this

    init {
        viewModelScope.launch {
            // The elvis branch runs only when getOnBoardingConfiguration returns null, because the
            // let block yields Unit, never null. The state then stays Loading.
            onBoardingManager.getOnBoardingConfiguration()?.let { config ->
                // The first button opens the document's link (an empty one only closes onboarding).
                onBoardingState.value = OnBoardingScreenState.OnBoardingScreenItem(
                    config.title,
                    onBoardingPageMapper.map(config.onBoardingItems),
                    config.logoUrl,
                    config.backgroundImageUrl,
                    OnBoardingScreenState.OnBoardingButton(R.string.onboarding_get_started, config.url.orEmpty()),
                    OnBoardingScreenState.OnBoardingButton(R.string.onboarding_skip, ""),
                    "",
                    config.skipEnabled,
                    config.closeEnabled,
                )
            } ?: run {
                // Suspends until at least one collector is attached, so the finish event is not
                // dropped.
                events.subscriptionCount.first { it > 0 }
                events.emit(NavigationEvent.NavigationEventFinish)
            }


            // Both calls query shouldShowCookieConsent separately, and completion is marked only
            // when no popup is due.
            showCookieConsentPopup()
            setOnBoardingCompleted()
        }
    }



    /**
     * Marks onboarding completed only when cookie consent is not due to be shown.
     */
    private suspend fun setOnBoardingCompleted() {
        val showCookieConsent = onBoardingManager.shouldShowCookieConsent()
        if (!showCookieConsent) onBoardingManager.markOnBoardingCompleted()
    }

    private suspend fun showCookieConsentPopup() {
        if (onBoardingManager.shouldShowCookieConsent()) {
            events.emit(NavigationEvent.NavigationEventHome)
        }
    }

    fun onButtonClicked(route: String) {
        viewModelScope.launch {
            // Emitting inside a launched coroutine keeps this non-suspending handler from waiting
            // on collectors. route is passed through unchanged as featureId.
            events.emit(
                NavigationEvent.NavigationEventFeature(
                    featureId = route
                )
            )
        }
    }
}
