package app.lobby.action

/** What an offer tile's page (LobbyWebBridge) or a promotion tile asks the lobby to open. */
sealed class LobbyAction {
    /** A reward's page, by its path ("/reward/<id>"). */
    data class OpenReward(val url: String) : LobbyAction()

    /** An offer's page. */
    data class OpenExternalContent(val url: String) : LobbyAction()

    /** A promotion's page (a promotion tile of the lobby's carousel). */
    data class OpenUrl(val url: String) : LobbyAction()
}
