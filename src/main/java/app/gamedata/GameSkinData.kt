/*
 * Gson-read holder for one optional flag; a missing requiresSpanishSessionLimit key leaves it
 * null, not false.
 */
package app.gamedata

import com.google.gson.annotations.SerializedName

data class GameSkinData(
    @SerializedName("requiresSpanishSessionLimit") val requiresSpanishSessionLimit: Boolean? = null
) {

    // region Override methods

    override fun toString() =
        "GameSkinData(" +
                "requiresSpanishSessionLimit=$requiresSpanishSessionLimit" +
                ")"

    // endregion

}
