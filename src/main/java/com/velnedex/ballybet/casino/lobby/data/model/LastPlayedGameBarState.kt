package com.velnedex.ballybet.casino.lobby.data.model

/** When and where the lobby shows the last-played-game bar (remote config; all off by default). */
data class LastPlayedGameBarState(
    val hideAnonymous: Boolean = false,
    val hideAnonymousInLobby: Boolean = false,
    val lastPlayedDuplicates: Boolean = false,
    val bannerIds: List<String> = emptyList(),
    val hideLoggedIn: Boolean = false,
    val isEnabled: Boolean = false,
    val isEnabledForLoggedUser: Boolean = false,
    val lastPlayedRemove: Boolean = false,
    val lbaCategoryId: String? = null,
)
