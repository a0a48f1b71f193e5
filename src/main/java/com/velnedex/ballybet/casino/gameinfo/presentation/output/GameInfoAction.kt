/*
 * The rules, play and more-info actions carry what the fragment needs with them: a game's name, a
 * colour or a url key.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.output

/** What the game information screen asks its fragment to do. */
sealed class GameInfoAction {
    data class ExpandRules(val gameName: String) : GameInfoAction()
    data class CollapseRules(val gameName: String) : GameInfoAction()
    object NavigateBackAction : GameInfoAction()
    data class PlayCash(val gameName: String) : GameInfoAction()
    data class PlayDemo(val gameName: String) : GameInfoAction()
    data class SetStatusBarColor(val color: Int) : GameInfoAction()
    /**
     * With no key given, the url key is empty.
     */
    data class ShowMoreInfoAction(val urlKey: String = "") : GameInfoAction()
    object ShowError : GameInfoAction()
}
