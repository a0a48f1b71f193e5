package rewardevent

/** The rewards hub's one-off effects, which BallyRewardEventHandler carries out on its activity. */
sealed class BallyRewardEvent {
    /** The page asked to go back: the hub closes as its close button does. */
    data object CloseEvent : BallyRewardEvent()

    /** The rewards are refreshed: the activity finishes. */
    data object FinishEvent : BallyRewardEvent()

    /** Opens the web page of the [com.velnedex.ballybet.shared.constants.WebViewRoute] named [route]. */
    data class NavigateEvent(val route: String) : BallyRewardEvent()
}
