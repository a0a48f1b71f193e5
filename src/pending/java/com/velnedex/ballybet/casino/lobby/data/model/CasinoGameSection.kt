package com.velnedex.ballybet.casino.lobby.data.model

import java.io.Serializable
import yj.b_2

/**
 * These explicit equals, hashCode and toString replace the data-class versions but cover the same
 * fifteen constructor properties; copy() and componentN() are still generated. carousel is the
 * only var and it feeds hashCode. Reassigning it on a section already stored in a hash set, or
 * used as a map key, leaves that entry unreachable.
 */
data class CasinoGameSection(

    @b_2("title")
    val title: String?,

    @b_2("sectionId")
    val sectionId: String?,

    @b_2("entryId")
    val entryId: String?,

    @b_2("name")
    val name: String?,

    @b_2("games")
    val games: List<CasinoGame>?,

    @b_2("slides")
    val slides: List<CasinoSlide>?,

    @b_2("href")
    val href: String?, // nullable string

    @b_2("image")
    val image: String?, // nullable string

    @b_2("webComponentData")
    val webComponentData: WebComponentData?,

    @b_2("style")
    val style: SectionStyle?,

    @b_2("carousel")
    /* Optional carousel configuration from the payload (hover, customs and settings). */
    var carousel: CasinoGamesCarousel?,

    @b_2("videoUrl")
    val videoUrl: String?, // url string

    @b_2("layout")
    val layout: CasinoGameLayout?,

    @b_2("hasGames")
    val hasGames: Boolean,

    @b_2("isPersonalized")
    val personalized: Boolean

) : Serializable {

    /**
     * No-argument form: every nullable property is null, and both hasGames and personalized are
     * false.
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
        // @JvmStatic lets Java callers write CasinoGameSection.withGames(...) without going
        // through Companion.
        @JvmStatic
        fun withGames(originalSection: CasinoGameSection, games: List<CasinoGame>?): CasinoGameSection {
            // Every field except games is passed over by reference, so the result shares slides,
            // layout, style and carousel objects with originalSection. hasGames is carried over
            // unchanged rather than derived from games, so passing null or an empty list keeps the
            // original flag.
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
                personalized = originalSection.personalized
            )
        }
    }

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

        return true
    }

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
        return result
    }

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
                "isPersonalized=$personalized" +
                ")"
    }

}
