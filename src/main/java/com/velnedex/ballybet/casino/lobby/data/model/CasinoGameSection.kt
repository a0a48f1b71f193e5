/*
 * Represents one lobby section as Gson reads it: identifiers and title, its games and slides,
 * links, media, style, layout and carousel settings, plus two flags. A no-arg constructor builds
 * an empty section, and withGames rebuilds a section around a different games list while carrying
 * every other property over. Equality and hashing reach down into the nested model objects, so
 * comparing or hashing a section also compares or hashes every game it holds.
 */
package com.velnedex.ballybet.casino.lobby.data.model

import java.io.Serializable
import com.velnedex.core.legacy.network.model.CasinoSlide
import com.velnedex.core.legacy.network.model.SectionStyle
import com.velnedex.core.legacy.network.model.WebComponentData
import com.google.gson.annotations.SerializedName

/**
 * These explicit equals, hashCode and toString replace the data-class versions but cover the same
 * sixteen constructor properties; copy() and componentN() are still generated. carousel is the
 * only var and it feeds hashCode. Reassigning it on a section already stored in a hash set, or
 * used as a map key, leaves that entry unreachable.
 */
data class CasinoGameSection(

    @SerializedName("title")
    val title: String?,

    @SerializedName("sectionId")
    val sectionId: String?,

    @SerializedName("entryId")
    val entryId: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("games")
    val games: List<CasinoGame>?,

    @SerializedName("slides")
    val slides: List<CasinoSlide>?,

    @SerializedName("href")
    val href: String?, // nullable string

    @SerializedName("image")
    val image: String?, // nullable string

    @SerializedName("webComponentData")
    val webComponentData: WebComponentData?,

    @SerializedName("style")
    val style: SectionStyle?,

    @SerializedName("carousel")
    /* Optional carousel configuration from the payload (hover, customs and settings). */
    var carousel: CasinoGamesCarousel?,

    @SerializedName("videoUrl")
    val videoUrl: String?, // url string

    @SerializedName("layout")
    val layout: CasinoGameLayout?,

    @SerializedName("hasGames")
    val hasGames: Boolean,

    @SerializedName("isPersonalized")
    val personalized: Boolean,

    /* The game a game-link banner (such as the vault's hero banner) opens. */
    @SerializedName("gameTitle")
    val gameTitle: String? = null

) : Serializable {

    /**
     * Passes fifteen positional arguments, so every nullable property starts null and hasGames and
     * personalized start false. gameTitle is left out and takes its declared default of null. This
     * gives callers and reflective creation a constructor with no parameters.
     */
    constructor() : this(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        false
    )

    companion object {
        // Exposes withGames to Java callers as a static method on the class itself rather than on
        // Companion.
        @JvmStatic
        fun withGames(originalSection: CasinoGameSection, games: List<CasinoGame>?): CasinoGameSection {
            // Gives the same result as copy(games = games). Every other property is the original's
            // reference, not a copy, so the new section shares its slides list, layout and
            // carousel object with the original. hasGames is carried over as-is, so
            // withGames(section, emptyList()) on a section whose hasGames is true yields an empty
            // games list with hasGames still true.
            return CasinoGameSection(
                title = originalSection.title,
                sectionId = originalSection.sectionId,
                entryId = originalSection.entryId,
                name = originalSection.name,
                games = games,
                slides = originalSection.slides,
                href = originalSection.href,
                image = originalSection.image,
                webComponentData = originalSection.webComponentData,
                style = originalSection.style,
                carousel = originalSection.carousel,
                videoUrl = originalSection.videoUrl,
                layout = originalSection.layout,
                hasGames = originalSection.hasGames,
                personalized = originalSection.personalized,
                gameTitle = originalSection.gameTitle
            )
        }
    }

    /**
     * Compares properties in declaration order and returns false at the first mismatch. games and
     * slides use list equality, which compares element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CasinoGameSection) return false

        if (title != other.title) return false
        if (sectionId != other.sectionId) return false
        if (entryId != other.entryId) return false
        if (name != other.name) return false
        if (games != other.games) return false
        if (slides != other.slides) return false
        if (href != other.href) return false
        if (image != other.image) return false
        if (webComponentData != other.webComponentData) return false
        if (style != other.style) return false
        if (carousel != other.carousel) return false
        if (videoUrl != other.videoUrl) return false
        if (layout != other.layout) return false
        if (hasGames != other.hasGames) return false
        if (personalized != other.personalized) return false
        if (gameTitle != other.gameTitle) return false

        return true
    }

    /**
     * Each plain .hashCode() on a nullable property resolves to Any?.hashCode(), which gives 0 for
     * null. games.hashCode() folds in every CasinoGame's own hash, so the cost grows with the
     * length of the games list.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (sectionId.hashCode())
        result = 31 * result + (entryId.hashCode())
        result = 31 * result + (name.hashCode())
        result = 31 * result + (games.hashCode())
        result = 31 * result + (slides.hashCode())
        result = 31 * result + (href.hashCode())
        result = 31 * result + (image.hashCode())
        result = 31 * result + (webComponentData.hashCode())
        result = 31 * result + (style.hashCode())
        result = 31 * result + (carousel.hashCode())
        result = 31 * result + (videoUrl.hashCode())
        result = 31 * result + (layout.hashCode())
        result = 31 * result + (hasGames.hashCode())
        result = 31 * result + (personalized.hashCode())
        result = 31 * result + (gameTitle.hashCode())
        return result
    }

    /**
     * Prints personalized under the name isPersonalized, matching its JSON key, and prints every
     * game through CasinoGame.toString.
     */
    override fun toString(): String {
        return "CasinoGameSection(" +
                "title=$title, " +
                "sectionId=$sectionId, " +
                "entryId=$entryId, " +
                "name=$name, " +
                "games=$games, " +
                "slides=$slides, " +
                "href=$href, " +
                "image=$image, " +
                "webComponentData=$webComponentData, " +
                "style=$style, " +
                "carousel=$carousel, " +
                "videoUrl=$videoUrl, " +
                "layout=$layout, " +
                "hasGames=$hasGames, " +
                "isPersonalized=$personalized, " +
                "gameTitle=$gameTitle" +
                ")"
    }

}
