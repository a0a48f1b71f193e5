package rewardeffects

/** One-off effects of the header's reward button: a tap asks to navigate or to show the rewards message. */
sealed class BallyRewardEffect {
    data object NavigateRequested : BallyRewardEffect()

    data object ShowMessageRequested : BallyRewardEffect()
}
