/*
 * Wraps a single private enabled flag that Gson reads from JSON and that stays false when the key
 * is absent. The flag is visible only through equals, hashCode and toString.
 */
package com.velnedex.ballybet.casino.lobby.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CasinoGameLayoutHeader : Serializable {

    @SerializedName("enabled")
    private val enabled: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CasinoGameLayoutHeader) return false

        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses Java Boolean hashing, which gives 1231 for true and 1237 for false.
        return enabled.hashCode()
    }

    override fun toString(): String {
        return "CasinoGameLayoutHeader(" +
                "enabled=$enabled" +
                ")"
    }

}
