package app.lobby.action

/** What an offer tile's page asks the lobby to open (LobbyWebBridge). */
sealed class LobbyAction {
    /** A reward's page, by its path ("/reward/<id>"). */
    data class OpenReward(val url: String) : LobbyAction()

    /** An offer's page. */
    data class OpenExternalContent(val url: String) : LobbyAction()
}
