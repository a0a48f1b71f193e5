package com.velnedex.ballybet.features.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.RemoteFeatureConfigurationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import menu.PageData
import navigation.NavigationEvent
import onboarding.OnBoardingManager

class OnBoardingViewModel(
    val onBoardingManager: OnBoardingManager,
    val onBoardingPageMapper: OnBoardingPageMapper,
    val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider,

    ) : ViewModel() {
    val onBoardingState = MutableStateFlow<OnBoardingScreenState>(OnBoardingScreenState.Loading)
    val events = MutableSharedFlow<NavigationEvent>()
    /**
     * Both aliases refer to this same instance.
     */
    val inputs: OnBoardingViewModel = this
    val outputs: OnBoardingViewModel = this

    init {
        viewModelScope.launch {
            // The elvis branch runs only when fetchConfig returns null, because the let block
            // yields Unit, never null. The state then stays Loading.
            onBoardingManager.fetchConfig()?.let { config ->
                onBoardingState.value = OnBoardingScreenState.OnBoardingScreenItem(
                    config.title,
                    config.skipButtonText,
                    config.nextButtonText,
                    config.doneButtonText,
                    config.pages.map {
                        PageData(it.imageUrl)
                    },
                    config.primaryButton,
                    config.secondaryButton,
                    config.showSkipButton,
                    config.showNextButton,
                    config.showDoneButton,
                )
            } ?: events.emit(NavigationEvent.NavigationEventFinish)


            // These run whether or not a config was found. A shared flow with no replay drops any
            // event emitted while nothing collects.
            showCookieConsentPopup()
            setOnBoardingCompleted()
        }
    }



    /**
     * Marks cookie consent as shown only when it is not due to be shown.
     */
    private suspend fun setOnBoardingCompleted() {
        val showCookieConsent = onBoardingManager.shouldShowCookieConsent()
        if (!showCookieConsent) onBoardingManager.markCookieConsentShown()
    }

    private suspend fun showCookieConsentPopup() {
        if (onBoardingManager.shouldShowCookieConsent()) {
            events.emit(NavigationEvent.NavigationEventHome)
        }
    }

    fun onButtonClicked(route: String) {
        viewModelScope.launch {
            events.emit(
                NavigationEvent.NavigationEventFeature(
                    route = route
                )
            )
        }
    }
}
