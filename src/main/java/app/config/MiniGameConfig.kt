/*
 * Pairs a mini-game key with the key of the main game it belongs to, both set by Gson, and
 * compares and hashes instances by that pair.
 */
package app.config

import com.google.gson.annotations.SerializedName

class MiniGameConfig {
    @SerializedName("associatedMainGameKey")
    lateinit var associatedMainGameKey: String

    @SerializedName("miniGameKey")
    lateinit var miniGameKey: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiniGameConfig) return false

        if (associatedMainGameKey != other.associatedMainGameKey) return false
        if (miniGameKey != other.miniGameKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Both lateinit keys must be set before this runs, or reading them throws; the first key
        // is multiplied by 31, so (a, b) and (b, a) are folded differently.
        var result = associatedMainGameKey.hashCode()
        result = 31 * result + miniGameKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "MiniGameConfig(associatedMainGameKey=$associatedMainGameKey, miniGameKey=$miniGameKey)"
    }
}
