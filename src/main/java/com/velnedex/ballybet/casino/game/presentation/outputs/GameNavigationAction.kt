package com.velnedex.ballybet.casino.game.presentation.outputs

/** The in-game bar's navigation: home (back to the lobby) or the in-game game navigation. */
sealed class GameNavigationAction {
    object Home : GameNavigationAction()
    data class OpenGameNav(val state: GamePlayNavState) : GameNavigationAction()
}
