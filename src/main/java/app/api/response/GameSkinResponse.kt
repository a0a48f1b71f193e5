package app.api.response

import com.google.gson.annotations.SerializedName

/** A game skin as the server gives it: whether its games need the Spanish session limit. */
data class GameSkinResponse(@SerializedName("requiresSpanishSessionLimit") val enabled: Boolean?)
