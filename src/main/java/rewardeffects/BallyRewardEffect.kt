package rewardeffects

/** What the rewards button asks its screen to do: open the rewards hub or show its message. */
sealed class BallyRewardEffect {
    data object NavigateRequested : BallyRewardEffect()
    data object ShowMessageRequested : BallyRewardEffect()
}
