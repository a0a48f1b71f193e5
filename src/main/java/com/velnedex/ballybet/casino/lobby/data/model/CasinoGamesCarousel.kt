/*
 * Carousel configuration read by Gson: a nullable hover flag plus customs and settings objects. It
 * is compared field by field, with the nested objects checked through their own equals.
 */
package com.velnedex.ballybet.casino.lobby.data.model

import java.io.Serializable
import com.velnedex.core.legacy.network.model.Customs
import com.velnedex.core.legacy.network.model.Settings
import com.google.gson.annotations.SerializedName

class CasinoGamesCarousel : Serializable {

    /**
     * Nullable, so null, false and true are three distinct values. equals treats a missing key,
     * which leaves null, and an explicit false as different.
     */
    @SerializedName("withHover")
    val withHover: Boolean? = null

    @SerializedName("customs")
    val customs: Customs? = null

    @SerializedName("settings")
    val settings: Settings? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CasinoGamesCarousel) return false

        if (withHover != other.withHover) return false
        if (customs != other.customs) return false
        if (settings != other.settings) return false

        return true
    }

    /**
     * A null property hashes to 0 through Any?.hashCode(). A null withHover therefore hashes
     * differently from false, which gives 1237.
     */
    override fun hashCode(): Int {
        var result = withHover.hashCode()
        result = 31 * result + (customs.hashCode())
        result = 31 * result + (settings.hashCode())
        return result
    }

    override fun toString(): String {
        return "CasinoGamesCarousel(" +
                "withHover=$withHover, " +
                "customs=$customs, " +
                "settings=$settings" +
                ")"
    }

}
