/*
 * Turns cached casino lobby sections into display section entities, with one entity per cached
 * section, kept in the order of the input array. The type of each entity depends on the section's
 * layout type, the horizontal-gesture flag and the split-section check. Every game goes through
 * toGameItem with the same image mapper, visibility checker and ExtraWrapper. The class plugs into
 * KeyedCache by supplying its success mapping and its error wrapping.
 */
package casino.lobby.sections

import app.cache.base.KeyedCache
import checker.SplitSectionChecker
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameLayoutType
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import api.ApiResult
import domain.CasinoGameItem
import section.model.SectionEntity
import games.toGameItem
import app.lobby.support.VisibilityChecker
import lobby.buckets.ExtraWrapper

/**
 * Both dependencies are shared by every branch: imageMapper resolves banner URLs and converts
 * games, while visibilityUtil both gates the DFG branch and is handed to each game conversion.
 */
class CasinoSectionMapper(
    private val imageMapper: ImageMapper,
    private val visibilityUtil: VisibilityChecker
) : KeyedCache<Array<CasinoGameSectionCache>, List<SectionEntity>>() {

    /**
     * When a DFG or split section has null games, its items become a one-element placeholder list
     * holding an invisible Game with an empty sectionId. When games is an empty list, items stay
     * empty. For example, three games of which one is visible give one item, but null games give
     * the single placeholder. The later hasGames filter decides whether either kind of section
     * survives.
     */
    override fun mapSuccessData(res: Array<CasinoGameSectionCache>?, ctx: Any?): ApiResult.Success<List<SectionEntity>> {
        // Throws if ctx is null or not an ExtraWrapper, so callers must always pass one.
        val extra = ctx as ExtraWrapper

        // Banner lookups pass "ingamenav-default-banner" as the third argument to resolveImage,
        // and a null result becomes an empty imageUrl. Sections that match no branch become
        // InvisibleEntity. Every mapped entity, of any type, must then pass hasGames to stay in
        // the returned list.
        val entities = res
            ?.map { cacheEntity ->
                when {
                    // Branches are checked in order and the first match wins. With horizontal
                    // gestures off, a DYNAMIC_DFG section falls through to the later checks.
                    CasinoGameLayoutType.DYNAMIC_DFG.codes.contains(cacheEntity.layout?.type) &&
                            visibilityUtil.showHorizontalGestureLogic() ->
                        SectionEntity.DfgSectionEntity(
                            categoryId = cacheEntity.sectionId,
                            title = cacheEntity.title ?: "",
                            name = cacheEntity.name ?: "",
                            items = cacheEntity.games
                                ?.map { it.toGameItem(extra, imageMapper, visibilityUtil, true) }
                                ?.filter { it.isVisible } ?: listOf(
                                    CasinoGameItem.Game(
                                        sectionId = "",
                                        isFavourite = false,
                                        isVisible = false
                                    )
                                )
                        )

                    // Items come from extra.suggestedGames, not from the section's own games, and
                    // are not filtered by isVisible.
                    CasinoGameLayoutType.SUGGESTED_GAMES.codes.contains(cacheEntity.layout?.type) ->
                        SectionEntity.GamesWrapperEntity(
                            categoryId = cacheEntity.sectionId,
                            title = cacheEntity.title ?: "",
                            name = cacheEntity.name ?: "",
                            imageUrl = imageMapper.resolveImage(
                                extra,
                                cacheEntity.imageUrl,
                                "ingamenav-default-banner"
                            ) ?: "",
                            items = extra.suggestedGames.map { it.toGameItem(extra, imageMapper, visibilityUtil, true) }
                        )

                    // Reached only when neither the DFG nor the suggested-games check matched.
                    SplitSectionChecker.isSplitSection(cacheEntity) ->
                        SectionEntity.GamesWrapperEntity(
                            categoryId = cacheEntity.sectionId,
                            title = cacheEntity.title ?: "",
                            name = cacheEntity.name ?: "",
                            imageUrl = imageMapper.resolveImage(
                                extra,
                                cacheEntity.imageUrl,
                                "ingamenav-default-banner"
                            ) ?: "",
                            items = cacheEntity.games
                                ?.map { it.toGameItem(extra, imageMapper, visibilityUtil, true) }
                                ?.filter { it.isVisible } ?: listOf(
                                CasinoGameItem.Game(
                                    sectionId = "",
                                    isFavourite = false,
                                    isVisible = false
                                )
                            )
                        )

                    else ->
                        SectionEntity.InvisibleEntity()
                }
            }
            ?.filter { it.hasGames() }
            ?: emptyList()
        // A null res gives Success with an empty list, so this path never returns Failure.
        return ApiResult.Success(entities)
    }

    /**
     * Wraps the throwable as given in Failure without inspecting or changing its type.
     */
    override fun createError(error: Throwable): ApiResult.Failure<List<SectionEntity>> =
        ApiResult.Failure(error)
}
