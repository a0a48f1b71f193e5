/*
 * A closed set of gameplay effects covering navigation, closing, retrying, a toast, a limit popup
 * and opening a URL. Singleton cases carry no data, while data classes carry the values their
 * action needs.
 */
package app.gameplay.state

import app.config.LimitNearingBreachConfiguration
import com.velnedex.ballybet.casino.game.presentation.outputs.GamePlayNavState

sealed class GamePlayEffect {
    object GoBack : GamePlayEffect()

    data class LoadCashGame(val gameName: String) : GamePlayEffect()

    data class InGameNav(val state: GamePlayNavState) : GamePlayEffect()

    data class ShowGameInfo(val gameName: String) : GamePlayEffect()

    /**
     * Narrows the navigation state to its Cash subtype, where InGameNav accepts any navigation
     * state.
     */
    data class PlayCashGame(val state: GamePlayNavState.Cash) : GamePlayEffect()

    object Close : GamePlayEffect()

    object Dismiss : GamePlayEffect()

    object Retry : GamePlayEffect()

    data object ShowGameIsNotAvailableToast : GamePlayEffect()

    object ExitGame : GamePlayEffect()

    /**
     * Either limit flag or both may be true; spend remaining is text while time remaining is
     * numeric.
     */
    data class ShowSpendAndTimeLimitNearingBreachPopup(
        val isSpendingLimitNearBreach: Boolean,
        val isTimeLimitNearBreach: Boolean,
        val timeRemaining: Double,
        val spendRemaining: String,
        val nearBreachConfig: LimitNearingBreachConfiguration
    ) : GamePlayEffect()

    data class NavigateToUrl(val url: String) : GamePlayEffect()
}
