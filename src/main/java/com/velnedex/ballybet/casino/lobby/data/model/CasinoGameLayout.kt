/*
 * Describes how a section is laid out, as Gson reads it from JSON. It holds an optional carousel
 * configuration, a visibility setting under the key "show", a type, a jackpots string list and a
 * sizes map. equals and hashCode cover all seven properties, including the private className and
 * header, which are otherwise unreadable outside the class.
 */
package com.velnedex.ballybet.casino.lobby.data.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CasinoGameLayout : Serializable {

    @SerializedName("carousel")
    val carousel: CasinoGamesCarousel? = null

    @SerializedName("show")
    val visibility: Visibility? = null

    @SerializedName("className")
    private val className: String? = null

    @SerializedName("header")
    private val header: CasinoGameLayoutHeader? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("jackpots")
    val jackpots: List<String>? = null

    @SerializedName("sizes")
    val sizes: Map<String, String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CasinoGameLayout) return false

        if (carousel != other.carousel) return false
        if (visibility != other.visibility) return false
        if (className != other.className) return false
        if (header != other.header) return false
        if (type != other.type) return false
        // List equality goes element by element and order matters. A null list equals only another
        // null list.
        if (jackpots != other.jackpots) return false
        if (sizes != other.sizes) return false

        return true
    }

    /**
     * Nullable properties hash through Any?.hashCode(), so each null adds 0, while a non-null list
     * or map hashes from its contents.
     */
    override fun hashCode(): Int {
        var result = carousel.hashCode()
        result = 31 * result + (visibility.hashCode())
        result = 31 * result + (className.hashCode())
        result = 31 * result + (header.hashCode())
        result = 31 * result + (type.hashCode())
        result = 31 * result + (jackpots.hashCode())
        result = 31 * result + (sizes.hashCode())
        return result
    }

    /**
     * Labels visibility as show and sizes as sizesFromSection, not by their Kotlin names.
     */
    override fun toString(): String {
        return "CasinoGameLayout(" +
                "carousel=$carousel, " +
                "show=$visibility, " +
                "className=$className, " +
                "header=$header, " +
                "type=$type, " +
                "jackpots=$jackpots, " +
                "sizesFromSection=$sizes" +
                ")"
    }
}
