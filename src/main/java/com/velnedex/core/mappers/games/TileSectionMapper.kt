/*
 * Turns one casino game section into the flat list of lobby tiles shown for it. The map method
 * first asks Lobby whether the section is a DFG section, and whether it must be disabled (given
 * the user's marketing suppression flag) or left out. Otherwise slides come first, after an
 * optional title. Games are then stamped with section name, 1-based position, section id and
 * availability, and emitted either as the whole section (carousel) or one by one. With no games,
 * banner and web-component sections are passed through as they are.
 */
package com.velnedex.core.mappers.games

import com.velnedex.core.R
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.lobby.common.safe
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoSectionTitle
import com.velnedex.core.legacy.network.model.CasinoSlideSection
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.legacy.network.model.MarketingSuppressedTile
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager

/**
 * TileSectionMapper maps CasinoGameSection into a collection of LobbyTile instances.
 * It handles both section headers and the tiles themselves (e.g. CasinoGame)
 */
class TileSectionMapper {
    fun map(
        input: CasinoGameSection
    ): List<LobbyTile> {
        val result: MutableList<LobbyTile> = mutableListOf()
        val sectionId = input.sectionId
        val isDfgSection = Lobby.isDfgSection(sectionId)

        val marketingSuppressed =
            SharedPreferenceManager.isUserMarketingSuppressed.get(initialValue = false)
        val isSectionDisabled =
            Lobby.shouldDisableDfgSection(sectionId, isDfgSection, marketingSuppressed)
        // When disabled, the list holds only the placeholder tile, and title, slides and games are
        // all dropped.
        if (isSectionDisabled) {
            result.add(MarketingSuppressedTile(R.string.marketing_suppression_free_games))
        } else {
            val shouldAddSection = Lobby.shouldAddDfgSection(sectionId, isDfgSection)
            // If Lobby says not to add the section, the empty list is returned.
            if (shouldAddSection) {
                val title = input.title
                val games = input.games
                val slides = input.slides
                val carousel = input.carousel
                val style = input.style
                val layout = input.layout
                val layoutType = layout?.type
                var sectionHasSlidesWithTitle = false

                // Any non-null slides list, even an empty one, sets the flag below, even when the
                // title is null or empty, so the games path adds no second title.
                slides?.let {
                    title?.let { if (it.isNotEmpty()) result.add(CasinoSectionTitle(title)) }
                    if (RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_DYNAMIC_DFG)) {
                        // With the feature on and this layout type, a rebuilt section is added
                        // after the title and the method returns at once, so games are not stamped
                        // and no slide section is added.
                        if (layoutType == "dynamic-daily-free-games") {
                            val section = CasinoGameSection(
                                games = games,
                                slides = slides,
                                layout = input.layout,
                                style = style
                            )
                            result.add(section)
                            return result
                        }
                        result.add(CasinoSlideSection(slides))
                    } else {
                        result.add(CasinoSlideSection(slides))
                    }
                    sectionHasSlidesWithTitle = true
                }
                // Incremented before use, so the first game gets position 1.
                var index = 0
                games?.takeIf { it.isNotEmpty() }?.let { gameList ->
                    gameList.forEach {
                        index++
                        it.sectionName = title ?: "-"
                        it.position = index
                        it.sectionId = sectionId.safe("-")
                        it.available = GameDataStoreManager.checkGameAvailability(it.name)
                    }
                    // If not already added a title
                    if (!sectionHasSlidesWithTitle && title != null && title.isNotEmpty()) {
                        result.add(CasinoSectionTitle(title))
                    }

                    // A carousel on either the section or its layout emits the section itself;
                    // otherwise three games emit three separate tiles.
                    if (carousel != null || layout?.carousel != null) {
                        result.add(input)
                    } else {
                        result.addAll(gameList)
                    }
                } ?: run {
                    when {
                        Lobby.isBannerSection(input) -> result.add(input)
                        input.webComponentData != null -> {
                            // If not already added a title
                            if (!sectionHasSlidesWithTitle && title != null && title.isNotEmpty()
                            ) {
                                result.add(CasinoSectionTitle(title))
                            }
                            result.add(input)
                        }
                    }
                }
            }
        }
        return result
    }
}
