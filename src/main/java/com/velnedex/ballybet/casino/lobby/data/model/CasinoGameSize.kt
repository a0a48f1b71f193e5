/*
 * Holds two flags that Gson reads from JSON, wide and tall, both false when absent and always
 * compared and hashed together.
 */
package com.velnedex.ballybet.casino.lobby.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CasinoGameSize : Serializable {

    @SerializedName("wide")
    val wide: Boolean = false
    @SerializedName("tall")
    val tall: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CasinoGameSize) return false

        if (wide != other.wide) return false
        if (tall != other.tall) return false

        return true
    }

    /**
     * Folds both flags with the 31 multiplier. For wide true and tall false, that is 1231 * 31 +
     * 1237 = 39398.
     */
    override fun hashCode(): Int {
        var result = wide.hashCode()
        result = 31 * result + (tall.hashCode())
        return result
    }

    override fun toString(): String {
        return "CasinoGameSize(" +
                "wide=$wide, " +
                "tall=$tall" +
                ")"
    }

}
