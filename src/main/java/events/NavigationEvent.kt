package events

/** Where the onboarding screen goes next: close it, show the cookie consent popup, or open a feature's route. */
sealed class NavigationEvent {
    data object NavigationEventFinish : NavigationEvent()

    data object NavigationEventHome : NavigationEvent()

    data class NavigationEventFeature(val featureId: String) : NavigationEvent()
}
