/*
 * Every kind of section carries a layout, and all but the empty one carry a section id, titles, a
 * name and a column count. Games, jackpots, promotions and offers are held in SnapshotStateLists,
 * which Compose observes, so a change to their items redraws the section without building a new
 * one. Slides and the jackpot id, name and url lists are plain Lists, and so is the url list of
 * the blueprint section, so changing them means a new section object.
 */
package com.velnedex.ballybet.casino.lobby.domain.entity

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.offers.model.OffersEntity
import jackpot.BlueprintJackpot
import jackpot.JackpotIcon
import jackpot.RedTigerJackpot
import model.GameLayoutState
import model.SectionStyle
import model.SlideItem
import promotion.PromotionEntity

/** A section of the casino lobby as the lobby screen draws it (mapping.mapSection makes them). */
sealed class CasinoSectionModel {
    /**
     * Every kind declares its layout, so the screen can read it without first checking which kind
     * it has.
     */
    abstract val layout: GameLayoutState

    /**
     * A plain section of game tiles, with any kind of CasinoGameItem in its list.
     */
    data class CasinoSection(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val games: SnapshotStateList<CasinoGameItem>,
    ) : CasinoSectionModel()

    /**
     * A bingo section has the same fields as CasinoSection and is told apart only by its type.
     */
    data class BingoSection(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val games: SnapshotStateList<CasinoGameItem>,
    ) : CasinoSectionModel()

    /** The member's promotions and offers. */
    data class SectionItemBanner(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val promotions: SnapshotStateList<PromotionEntity>,
        val offers: SnapshotStateList<OffersEntity>,
    ) : CasinoSectionModel()

    /**
     * Alongside its games, it holds an observed list of RedTigerJackpot values, the jackpots'
     * names and a single image url.
     */
    data class RedTigerSection(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val games: SnapshotStateList<CasinoGameItem>,
        val jackpots: SnapshotStateList<RedTigerJackpot>,
        val jackpotNames: List<String>,
        val imageUrl: String,
    ) : CasinoSectionModel()

    /**
     * Like RedTigerSection, but its jackpots are given by id, and it holds a list of image urls as
     * well as a single one.
     */
    data class BlueprintSection(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val games: SnapshotStateList<CasinoGameItem>,
        val jackpots: SnapshotStateList<BlueprintJackpot>,
        val jackpotIds: List<String>,
        val imageUrls: List<String>,
        val imageUrl: String,
    ) : CasinoSectionModel()

    /**
     * Here the title, name, isEnabled, isVisible and initialTotal may be null, which no other
     * section allows. The non-null formattedAmount text is carried beside the raw initialTotal.
     */
    data class LegendaryJackpot(
        val sectionId: String?,
        val title: String?,
        val subtitle: String,
        val name: String?,
        override val layout: GameLayoutState,
        val columns: Int,
        val games: SnapshotStateList<CasinoGameItem>,
        val jackpots: SnapshotStateList<JackpotIcon>,
        val jackpotIds: List<String>,
        val iconUrls: List<String>,
        val logoUrl: String,
        val backgroundUrl: String,
        val initialTotal: Double?,
        val formattedAmount: String,
        val isEnabled: Boolean?,
        val isVisible: Boolean?,
    ) : CasinoSectionModel()

    /**
     * A section of slides only; its slide list is not observed.
     */
    data class SectionItemSlides(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val slides: List<SlideItem>,
    ) : CasinoSectionModel()

    /** A banner (image or video) that opens a url. */
    data class SectionItemUrl(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val gameTitle: String,
        val imageUrl: String,
        val url: String,
        val applicationName: String,
    ) : CasinoSectionModel()

    /** A banner that opens a game. */
    data class SectionItemGameLink(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val gameTitle: String,
        val imageUrl: String,
    ) : CasinoSectionModel()

    /**
     * Both items and slides may be null, so the section can carry either one, both or neither.
     * Items is observed while slides is not.
     */
    data class SectionItemDynamicDfg(
        val sectionId: String?,
        val title: String,
        val subtitle: String,
        val name: String,
        override val layout: GameLayoutState,
        val columns: Int,
        val gameTitle: String?,
        val items: SnapshotStateList<CasinoGameItem>?,
        val slides: List<SlideItem>?,
        val style: SectionStyle?,
        // the member's daily free games are known (their configuration came)
        val isLoggedIn: Boolean,
        // the daily free games' feature is on
        val hasDynamicLayout: Boolean,
    ) : CasinoSectionModel()

    /**
     * Carries only a layout, with nothing else to draw.
     */
    data class SectionItemEmpty(override val layout: GameLayoutState) : CasinoSectionModel()
}
