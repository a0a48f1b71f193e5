package app.mapping

import androidx.compose.runtime.toMutableStateList
import app.lobby.support.VisibilityChecker
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import lobby.buckets.ExtraWrapper
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.CasinoSection
import date.DateUtil
import mapping.mapGame
import mapping.mapLayoutConfig
import model.GameLayoutState

class CasinoSectionBuilder : SectionBuilder {

    /**
     * True when the games need more than one page of PAGE_LIMIT.
     */
    override fun shouldSplit(games: List<CasinoGameCache>): Boolean {
        return games.size > PAGE_LIMIT
    }

    override fun split(
        sectionCache: CasinoGameSectionCache,
        extra: ExtraWrapper,
        imageMapper: ImageMapper,
        visibilityUtil: VisibilityChecker,
        dateUtil: DateUtil,
    ): List<CasinoSection> {
        // Split the section's games into pages, one section per page
        val gameGroups = sectionCache.games?.chunked(PAGE_LIMIT) ?: emptyList()
        // A null game list gives no sections. 70 games give pages of 32, 32 and 6. Each page adds
        // its index to the section id, and only the first page keeps the title.
        return gameGroups.mapIndexed { index, pagedGames ->
            CasinoSection(
                sectionId = sectionCache.sectionId + index,
                title = if (index == 0) sectionCache.title ?: "" else "",
                subtitle = sectionCache.subtitle ?: "",
                name = sectionCache.name ?: "",
                layout = sectionCache.layout?.let {
                    // Sections without a layout config get a hidden layout.
                    mapLayoutConfig(it, extra, visibilityUtil)
                } ?: GameLayoutState.GameLayoutHidden(false),
                columns = extra.bucket.columns,
                games = pagedGames.map {
                    // sectionId matches this page's section id, not the base one.
                    mapGame(
                        it,
                        extra,
                        imageMapper,
                        visibilityUtil,
                        dateUtil,
                        sectionId = sectionCache.sectionId + index,
                        title = sectionCache.title,
                    )
                }.filter {
                    // Invisible games are dropped after paging, so a page can end up with fewer
                    // than PAGE_LIMIT games, or none.
                    it.isVisible()
                }.toMutableStateList()
            )
        }
    }

    companion object {
        private const val PAGE_LIMIT = 32
    }
}
