/*
 * Lists a closed set of game navigation targets: three fixed targets and one that carries a game
 * name.
 */
package app.navigation2

sealed class GameNavigationTarget {
    object OpenLobby : GameNavigationTarget()

    object OpenHome : GameNavigationTarget()

    object OpenSearch : GameNavigationTarget()

    data class NavigateToGameInfo(val gameName: String) : GameNavigationTarget()
}
