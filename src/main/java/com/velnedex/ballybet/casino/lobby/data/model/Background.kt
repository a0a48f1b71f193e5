/*
 * A Gson-mapped value holding one background color under the key "color". It defaults to "white"
 * when the key is absent, and equality, hashing and printing all use that color alone.
 */
package com.velnedex.ballybet.casino.lobby.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Background : Serializable {

    @SerializedName("color")
    val color: String = "white"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Background) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color.hashCode()
    }

    override fun toString(): String {
        return "Background(color=$color)"
    }
}
