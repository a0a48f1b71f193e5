package mapping

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.lobby.support.VisibilityChecker
import app.mapping.SectionBuilder
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGame
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoCarouselCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameLayoutCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSizeCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoSlideCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CarouselCustomsCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CarouselSettingsCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.WebComponentCache
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import date.DateUtil
import lobby.buckets.ExtraWrapper
import model.GameSize

/** The lobby's sections, fetched or cached, as the lobby screen's sections (mapSection each). */
class SectionsMapper(
    private val imageMapper: ImageMapper,
    private val visibilityUtil: VisibilityChecker,
    private val dateUtil: DateUtil,
    private val splitGameSectionUtil: SectionBuilder,
    private val applicationName: String,
) {
    /** A failed fetch (null) gives no sections. */
    fun map(sections: Array<CasinoGameSection>?, extras: ExtraWrapper): List<CasinoSectionModel> =
        mapCached(sections?.map { it.sectionToCache() }?.toTypedArray() ?: emptyArray(), extras)

    fun mapCached(data: Array<CasinoGameSectionCache>, extras: ExtraWrapper): List<CasinoSectionModel> =
        data.flatMap { mapSection(it, extras, imageMapper, visibilityUtil, dateUtil, splitGameSectionUtil, applicationName) }
}

/** A section as the lobby cache keeps it. */
fun CasinoGameSection.sectionToCache(): CasinoGameSectionCache = CasinoGameSectionCache(
    sectionId = sectionId,
    title = title,
    name = name,
    layout = layout?.let { layout ->
        CasinoGameLayoutCache(
            layoutType = layout.type,
            visibility = layout.visibility,
            carousel = (layout.carousel ?: carousel)?.let {
                CasinoCarouselCache(
                    showTitle = true,
                    customs = it.customs?.let { c -> CarouselCustomsCache(c.itemsPerColumn, c.size?.let { s -> CasinoGameSizeCache(s.tall, s.wide) }, true) },
                    settings = it.settings?.let { s -> CarouselSettingsCache(s.slidesToShow, s.arrows) },
                )
            },
            jackpotIds = layout.jackpots,
            bannerImage = image,
        )
    },
    games = games?.map { it.gameToCache(title) },
    // A slides section's slides, each an image and the link it opens
    slides = slides?.map { CasinoSlideCache(imgWebName = it.image, slideUrl = it.link) },
    url = videoUrl ?: href,
    gameTitle = gameTitle,
    imgWebName = image,
)

/** A game as the lobby cache keeps it; sectionTitle is the section it was listed in. */
fun CasinoGame.gameToCache(sectionTitle: String?): CasinoGameCache = CasinoGameCache(
    gameName = name,
    gameTitle = title,
    // the daily free games' buckets name a game by its name
    dfgId = name,
    imgUrlPattern = imgUrlPattern,
    loggedOutImgUrlPattern = loggedOutImgUrlPattern,
    size = size?.let { CasinoGameSizeCache(it.tall, it.wide) },
    gameUrl = realUrl,
    webComponentData = webComponentData?.let { WebComponentCache(it.attributes) },
    title = this.sectionTitle ?: sectionTitle,
    dfgWeeklyImgUrlPattern = dfgWeeklyImgUrlPattern,
)

/** A lobby game with no daily-free-game or bingo data: its tile, shown when this member may see it. */
internal fun mapDefaultGame(
    cache: CasinoGameCache,
    buckets: ExtraWrapper,
    imageMapper: ImageMapper,
    visibilityUtil: VisibilityChecker,
    loggedInOnly: Boolean,
): CasinoGameItem = CasinoGameItem.Game(
    title = cache.gameTitle.orEmpty(),
    name = cache.gameName.orEmpty(),
    gameId = cache.gameId ?: cache.gameName.orEmpty(),
    imageUrl = imageMapper.gameImage(buckets, cache),
    flagVisible = visibilityUtil.canShowFlag(cache.loggedInOnly ?: loggedInOnly),
    promoVisible = visibilityUtil.canShowPromo(cache.promoTag),
    size = cache.size?.let { mapGameSize(it, buckets.bucket) } ?: GameSize(buckets.bucket.smallHeight.toFloat(), 1),
)

/** Tiles shown while a section's games are not known yet: one row of the section's height. */
internal fun placeholders(height: Int): SnapshotStateList<CasinoGameItem> =
    SnapshotStateList<CasinoGameItem>().apply { add(CasinoGameItem.Placeholder(height.toFloat())) }
