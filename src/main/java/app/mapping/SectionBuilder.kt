/*
 * Declares two methods: shouldSplit judges a section's games, and split turns the section's cache
 * into several section models using the helpers passed in.
 */
package app.mapping

import app.lobby.support.VisibilityChecker
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import date.DateUtil
import lobby.buckets.ExtraWrapper

/** Splits a long game section into pages (LayoutMapper's game sections). */
interface SectionBuilder {
    /**
     * Takes only the games, so the choice can rest on nothing else about the section.
     */
    fun shouldSplit(games: List<CasinoGameCache>): Boolean

    fun split(
        sectionCache: CasinoGameSectionCache,
        extra: ExtraWrapper,
        imageMapper: ImageMapper,
        visibilityUtil: VisibilityChecker,
        dateUtil: DateUtil,
    ): List<CasinoSectionModel>
}
