package com.velnedex.ballybet.casino.lobby.data.model

import com.google.gson.annotations.SerializedName

/** The last-played-game bar's remote configuration (configs-base/android/last-played-game-bar.json). */
data class RemoteLastPlayedGameBar(
    @SerializedName("hideAnonymous")
    val hideAnonymous: Boolean = false,
    @SerializedName("hideAnonymousInLobby")
    val hideAnonymousInLobby: Boolean = false,
    @SerializedName("lastPlayedDuplicates")
    val lastPlayedDuplicates: Boolean = false,
    @SerializedName("bannerIds")
    val bannerIds: List<String> = emptyList(),
    @SerializedName("hideLoggedIn")
    val hideLoggedIn: Boolean = false,
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false,
    @SerializedName("isEnabledForLoggedUser")
    val isEnabledForLoggedUser: Boolean = false,
    @SerializedName("lastPlayedRemove")
    val lastPlayedRemove: Boolean = false,
    @SerializedName("lbaCategoryId")
    val lbaCategoryId: String? = null,
)
