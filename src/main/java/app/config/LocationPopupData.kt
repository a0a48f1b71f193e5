/*
 * Holds one failure text filled in by Gson, and compares, hashes and prints by that text alone.
 */
package app.config

import com.google.gson.annotations.SerializedName

class LocationPopupData {
    @SerializedName("failureText")
    lateinit var failureText: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationPopupData) return false

        if (failureText != other.failureText) return false

        return true
    }

    /**
     * Reading the lateinit failureText before it is set throws, so equals, hashCode and toString
     * need it set first.
     */
    override fun hashCode(): Int {
        return failureText.hashCode()
    }

    override fun toString(): String {
        return "LocationPopupData(failureText=$failureText)"
    }
}
