package app.mapping

import androidx.compose.runtime.snapshots.toMutableStateList
import app.lobby.support.VisibilityChecker
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import lobby.buckets.ExtraWrapper
import mapping.LayoutMapper
import lobby.model.GameLayoutState
import lobby.model.LobbySection.CasinoSection
import util.DateUtil

class CasinoSectionBuilder : SectionBuilder {

    /**
     * True when the games need more than one page of PAGE_LIMIT.
     */
    override fun exceedsPageLimit(games: List<CasinoGameCache>): Boolean {
        return games.size > PAGE_LIMIT
    }

    override fun buildSections(
        sectionCache: CasinoGameSectionCache,
        extra: ExtraWrapper,
        imageMapper: ImageMapper,
        visibilityUtil: VisibilityChecker,
        dateUtil: DateUtil,
    ): ArrayList<CasinoSection> {
        // Split the section's games into pages, one section per page
        val gameGroups = sectionCache.e?.chunked(PAGE_LIMIT) ?: emptyList()
        // A null game list gives no sections. 70 games give pages of 32, 32 and 6. Each page adds
        // its index to b and c, and only the first page keeps the header name.
        return gameGroups.mapIndexed { index, pagedGames ->
            CasinoSection(
                headerName = if (index == 0) sectionCache.a else null,
                gameId = sectionCache.b + index,
                dataModuleId = sectionCache.c + index,
                viewTypeId = sectionCache.d ?: "",
                layoutConfigState = sectionCache.m?.let {
                    // Sections without a layout config get a hidden layout.
                    LayoutMapper.mapLayoutConfig(it, extra, visibilityUtil)
                } ?: GameLayoutState.GameLayoutHidden(false),
                gameBucket = extra.bucket.b(),
                games = pagedGames.map {
                    // sectionId matches this page's gameId, not the base b.
                    LayoutMapper.mapGame(
                        gameCache = it,
                        extra = extra,
                        imageMapper = imageMapper,
                        visibilityUtil = visibilityUtil,
                        dateUtil = dateUtil,
                        sectionId = sectionCache.b + index,
                        sectionName = sectionCache.a,
                    )
                }.filter {
                    // Invisible games are dropped after paging, so a page can end up with fewer
                    // than PAGE_LIMIT games, or none.
                    it.isVisible
                }.toMutableStateList()
            )
        } as ArrayList<CasinoSection>
    }

    companion object {
        private const val PAGE_LIMIT = 32
    }
}
