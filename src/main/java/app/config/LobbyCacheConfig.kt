/*
 * Holds cache settings read by Gson: a list of URL patterns and a time to live, compared and
 * hashed by value; a field the JSON leaves out stays null.
 */
package app.config

import com.google.gson.annotations.SerializedName

class LobbyCacheConfig {
    @SerializedName("cacheUrlsPattern")
    val cacheUrlsPattern: List<String>? = null

    @SerializedName("timeToLive")
    val timeToLive: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LobbyCacheConfig) return false

        if (cacheUrlsPattern != other.cacheUrlsPattern) return false
        if (timeToLive != other.timeToLive) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so two configs with both fields null are equal and both hash to 0.
        var result = cacheUrlsPattern?.hashCode() ?: 0
        result = 31 * result + (timeToLive?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LobbyCacheConfig(cacheUrlsPattern=$cacheUrlsPattern, timeToLive=$timeToLive)"
    }
}
