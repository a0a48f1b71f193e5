package effect

/** One-off effects a popup's view model sends to its fragment. */
sealed class UiEffect {
    /** Close the popup. */
    data object Dismiss : UiEffect()
}
