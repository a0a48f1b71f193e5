/*
 * Screen state is Empty, or Loaded with navigation, bar, web view, event, orientation and
 * slot-limit data.
 */
package app.gameplay.state

import slotlimits.SlotLimitDetails
import com.velnedex.ballybet.casino.game.presentation.outputs.GamePlayNavState

sealed class GamePlayState {
    object Empty : GamePlayState()
    /**
     * Only slotLimitOptions is mutable, and it may be null.
     */
    data class Loaded(
        val gamePlayNavState: GamePlayNavState,
        val inGameBarState: InGameBarState,
        val webViewData: WebViewData,
        val dispatchEvent: WebViewResult,
        val orientation: Int,
        var slotLimitOptions: SlotLimitDetails?
    ) : GamePlayState()
}
