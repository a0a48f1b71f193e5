/*
 * Converts cached lobby sections, layouts, slides and games into the models the lobby UI renders.
 * mapSection tests each cached section against a fixed, ordered list of conditions and builds one
 * kind of section model for the first one that matches. Each model gets a layout state from
 * mapLayoutConfig, and most also get game items from mapGame, which builds either a DFG item, a
 * default item through mapDefaultGame, or a bingo item. Heights and column counts all come from
 * the buckets carried in ExtraWrapper. Feature toggles and lobby state are read from
 * VisibilityChecker's sdk on every call, so results can differ between calls with the same cache.
 */
package mapping

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import bingo.BingoInformation
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameLayoutCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSizeCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoSlideCache
import com.velnedex.ballybet.casino.lobby.data.model.dfg.DfgIconType
import com.velnedex.ballybet.casino.lobby.data.model.dfg.DfgStatus
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameLayoutType
import com.velnedex.ballybet.casino.shared.data.mapper.ImageMapper
import constants.JackpotConstants
import date.DateUtil
import app.winners.DfgConfigEntry
import app.winners.activeStageId
import app.winners.closed
import app.winners.count
import app.winners.details
import app.winners.dfgData
import app.winners.dfgId
import app.winners.dfgStatus
import app.winners.id
import app.winners.open
import app.winners.played
import dfg.DfgIcon
import jackpot.ExtraDataKey
import jackpot.BlueprintJackpot
import jackpot.JackpotIcon
import jackpot.RedTigerJackpot
import model.CarouselConfig
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import model.GameLayoutState
import model.GameSize
import model.ItemSpacing
import model.RowConfig
import model.SectionStyle
import model.SettingsConfig
import model.SlideItem
import sections.isGameSection
import lobby.buckets.Bucket
import lobby.buckets.CampaignItem
import lobby.buckets.DfgIconPosition
import lobby.buckets.ExtraWrapper
import urls.StringUtils
import app.mapping.SectionBuilder
import util.toNumericId
import app.lobby.support.VisibilityChecker
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Maps cached lobby sections, layouts, slides and games to the models shown by the UI.
 */

internal fun mapLayoutConfig(
    cache: CasinoGameLayoutCache,
    buckets: ExtraWrapper,
    visibilityUtil: VisibilityChecker,
    url: String? = null,
    count: Int = 0
): GameLayoutState {
    // The layout may be shown differently depending on the lobby state.
    val lobbyVisible = when (visibilityUtil.sdk.lobbyState.asState().value) {
        // A true lobby state reads visibility.visible and a false one reads fallbackVisible; a
        // missing visibility object or flag yields false in both cases.
        true -> cache.visibility?.visible ?: false
        false -> cache.visibility?.fallbackVisible ?: false
    }

    // A carousel block takes priority over layoutType: when it is present the layout type is never
    // consulted, and every carousel-backed layout is returned as LayoutConfigCarousel.
    val carousel = cache.carousel
    val isWideCarousel = carousel?.customs?.size?.isWide ?: false

    return if (carousel != null) {
        val bucket = buckets.bucket
        // rowConfig stays null when carousel.customs is null, so CarouselConfig then carries no
        // row settings.
        val rowConfig = carousel.customs?.run {
            // At most three rows are shown; a larger value falls back to three.
            val visibleRows = rows?.takeIf { it <= 3 } ?: 3

            // Height uses the raw rows value, defaulting to 1, not the capped visibleRows; with
            // smallHeight 100 and rows 2 the height is 100*2 + (2+1)*8 = 224, and rows 5 gives 524
            // while visibleRows is 3.
            val rowCount = rows ?: 1
            val itemHeight = (bucket.smallHeight * rowCount).toFloat() + (rowCount + 1) * 8
            // Integer division halves the columns for wide tiles, so 5 bucket columns become 2.
            val calculatedColumns = if (size?.isWide == true) bucket.columns / 2 else bucket.columns

            RowConfig(showTitle, visibleRows, ItemSpacing(itemHeight, calculatedColumns))
        }
        // Without carousel.settings, settings is null and the carousel config carries none.
        val settings = carousel.settings?.run { SettingsConfig(rows, showArrows) }

        GameLayoutState.LayoutConfigCarousel(
            lobbyVisible,
            false,
            CarouselConfig(carousel.showTitle, rowConfig, settings),
            false
        )
    } else {
        // With no carousel, the branches below are tried top to bottom; the first type list
        // containing layoutType wins, and an unmatched type gets DefaultLayout with only the
        // visibility flag.
        val layoutType = cache.layoutType
        when {
            // Suggested and because-you-played layouts share one fixed carousel: a single row
            // using the small tile height and the full bucket column count.
            layoutType in CasinoGameLayoutType.SUGGESTED_GAMES.types ||
                    layoutType in CasinoGameLayoutType.BECAUSE_YOU_PLAYED_X.types -> {
                val bucket = buckets.bucket
                GameLayoutState.LayoutConfigCarousel(
                    lobbyVisible,
                    false,
                    CarouselConfig(
                        rows = RowConfig(true, 1, ItemSpacing(bucket.smallHeight.toFloat(), bucket.columns)),
                        settings = SettingsConfig(2, 0, false)
                    ),
                    true
                )
            }

            // Offer and promotion carousels use the wide tile height and half the columns, so a
            // 4-column bucket shows 2 items per row.
            layoutType in CasinoGameLayoutType.OFFER_PROMOTION.types -> {
                val bucket = buckets.bucket
                GameLayoutState.LayoutConfigCarousel(
                    lobbyVisible,
                    false,
                    CarouselConfig(
                        rows = RowConfig(true, 1, ItemSpacing(bucket.wideHeight.toFloat(), bucket.columns / 2)),
                        settings = SettingsConfig(2, 0, false)
                    ),
                    true
                )
            }

            // The slide banner takes its height from the dedicated slideBannerBucket rather than
            // the main bucket.
            layoutType in CasinoGameLayoutType.SLIDE_BANNER.types ->
                GameLayoutState.SlideBanner(buckets.slideBannerBucket.smallHeight, 56, lobbyVisible)

            // The hero banner height comes from largeBannerBucket, and a missing bannerImage
            // becomes an empty string.
            layoutType in CasinoGameLayoutType.HERO_BANNER.types ->
                GameLayoutState.ImageBanner(
                    lobbyVisible,
                    buckets.largeBannerBucket.smallHeight.toFloat(),
                    cache.bannerImage ?: ""
                )

            // Only mapSection's url branch passes a url, so in every other case the video banner
            // falls back to the small tile height.
            layoutType in CasinoGameLayoutType.VIDEO_BANNER.types -> {
                val height = if (url != null) {
                    // The first video bucket whose videoTileType occurs anywhere in the url sets
                    // the height, so when two types both match, list order decides; with no match
                    // the small tile height is used.
                    buckets.videoBuckets.firstOrNull { url.contains(it.videoTileType) }?.videoHeight
                        ?: buckets.bucket.smallHeight
                } else {
                    buckets.bucket.smallHeight
                }
                GameLayoutState.ImageBanner(lobbyVisible, height.toFloat(), cache.bannerImage ?: "")
            }

            // Large and small banners share SizedBanner, which carries only the image and the
            // visibility flag and no height from the buckets.
            layoutType in CasinoGameLayoutType.LARGE_BANNER.types ||
                    layoutType in CasinoGameLayoutType.SMALL_BANNER.types ->
                GameLayoutState.SizedBanner(cache.bannerImage ?: "", lobbyVisible)

            // Dynamic DFG combines a slide banner, built the same way as the SLIDE_BANNER branch,
            // with a single-row carousel of tall tiles.
            layoutType in CasinoGameLayoutType.DYNAMIC_DFG.types -> {
                val slideBanner = GameLayoutState.SlideBanner(buckets.slideBannerBucket.smallHeight, 56, lobbyVisible)
                val bucket = buckets.bucket
                // A single game takes the whole row.
                val columns = if (isWideCarousel) bucket.columns / 2 else if (count == 1) 1 else bucket.columns
                val carouselLayout = GameLayoutState.LayoutConfigCarousel(
                    lobbyVisible,
                    false,
                    CarouselConfig(
                        rows = RowConfig(true, 1, ItemSpacing(bucket.tallHeight.toFloat(), columns)),
                        settings = SettingsConfig(3, 0, false)
                    ),
                    false
                )
                GameLayoutState.DynamicDfgLayout(lobbyVisible, slideBanner, carouselLayout)
            }

            else -> GameLayoutState.DefaultLayout(lobbyVisible)
        }
    }
}

/**
 * Height checks isTall before isWide, so a size marked both tall and wide gets tallHeight yet
 * still spans 2 columns, because the column count depends only on isWide.
 */
internal fun mapGameSize(cache: CasinoGameSizeCache, bucket: Bucket): GameSize {
    val height = when {
        cache.isTall -> bucket.tallHeight
        cache.isWide -> bucket.wideHeight
        else -> bucket.smallHeight
    }

    val columns = if (cache.isWide) 2 else 1
    return GameSize(height.toFloat(), columns)
}

/**
 * Returns a list because the game-section split path can produce several section models; each
 * other branch returns exactly one model. Branch order matters, since a cache that fits several
 * conditions is handled only by the first one that matches.
 */
internal fun mapSection(
    cache: CasinoGameSectionCache,
    extra: ExtraWrapper,
    imageMapper: ImageMapper,
    visibilityUtil: VisibilityChecker,
    dateUtil: DateUtil,
    splitGameSectionUtil: SectionBuilder,
    applicationName: String
): List<CasinoSectionModel> {
    // These properties are copied into locals so the null and length checks in the url and
    // game-link branches can smart-cast them.
    val slides = cache.slides
    val url = cache.url
    val gameTitle = cache.gameTitle
    val imgWebName = cache.imgWebName

    return when {
        // A because-you-played section with an empty becauseYouPlayedX becomes a hidden empty
        // item; otherwise, for example, section id "bypx-..." with "Roulette" becomes
        // "bypx-Roulette".
        cache.layout?.layoutType in CasinoGameLayoutType.BECAUSE_YOU_PLAYED_X.types -> listOf(
            if (extra.becauseYouPlayedX.isNotEmpty()) {
                CasinoSectionModel.CasinoSection(
                    // "..." is a placeholder for the game the section refers to.
                    cache.sectionId?.replace("...", extra.becauseYouPlayedX),
                    cache.title ?: "",
                    cache.subtitle ?: "",
                    cache.name ?: "",
                    cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                        ?: GameLayoutState.GameLayoutHidden(false),
                    extra.bucket.columns,
                    cache.games?.map { g ->
                        mapGame(
                            g,
                            extra,
                            imageMapper,
                            visibilityUtil,
                            dateUtil,
                            title = cache.title,
                            sectionId = cache.sectionId
                        )
                    }
                        ?.filter { it.isVisible() }
                        ?.toMutableStateList()
                        ?: placeholders(extra.bucket.smallHeight)
                )
            } else {
                CasinoSectionModel.SectionItemEmpty(GameLayoutState.GameLayoutHidden(false))
            }
        )

        // Any game carrying webComponentData turns the section into a bingo section while the
        // casino toggle is on, and this is checked before the suggested, offer and jackpot layout
        // types. mapGame then produces BingoGame items for those games under the same toggle.
        cache.games?.firstOrNull { it.webComponentData != null } != null &&
                visibilityUtil.sdk.featureToggles.isCasinoEnabled() -> listOf(
            CasinoSectionModel.BingoSection(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                    ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                cache.games?.map { g ->
                    mapGame(
                        g,
                        extra,
                        imageMapper,
                        visibilityUtil,
                        dateUtil,
                        title = cache.title,
                        sectionId = cache.sectionId
                    )
                }
                    ?.filter { it.isVisible() }
                    ?.toMutableStateList()
                    ?: placeholders(extra.bucket.smallHeight)
            )
        )

        // Cached games are used only when extra.suggestedGames is empty, and neither source is
        // filtered by isVisible here, unlike the because-you-played and plain game sections.
        cache.layout?.layoutType in CasinoGameLayoutType.SUGGESTED_GAMES.types -> listOf(
            CasinoSectionModel.CasinoSection(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                    ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                if (extra.suggestedGames.isEmpty()) {
                    cache.games?.map { g ->
                        mapGame(
                            g,
                            extra,
                            imageMapper,
                            visibilityUtil,
                            dateUtil,
                            title = cache.title,
                            sectionId = cache.sectionId
                        )
                    }
                        ?.toMutableStateList()
                        ?: placeholders(extra.bucket.smallHeight)
                } else {
                    extra.suggestedGames.map { g ->
                        mapGame(
                            g,
                            extra,
                            imageMapper,
                            visibilityUtil,
                            dateUtil,
                            title = cache.title,
                            sectionId = cache.sectionId
                        )
                    }.toMutableStateList()
                }
            )
        )

        // Offer and promotion sections ignore cached games entirely and take their promotions and
        // offers from extra.
        cache.layout?.layoutType in CasinoGameLayoutType.OFFER_PROMOTION.types -> listOf(
            CasinoSectionModel.SectionItemBanner(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                    ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                extra.promotions.toMutableStateList(),
                extra.offers.toMutableStateList()
            )
        )

        // Each jackpot section in this and the next two branches keeps its game list next to
        // jackpot data keyed by the layout's jackpotIds, plus image paths resolved through
        // imageMapper.
        cache.layout?.layoutType in CasinoGameLayoutType.RED_TIGER_JACKPOT.types -> listOf(
            CasinoSectionModel.RedTigerSection(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                    ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                cache.games?.map { g ->
                    mapGame(
                        g,
                        extra,
                        imageMapper,
                        visibilityUtil,
                        dateUtil,
                        title = cache.title,
                        sectionId = cache.sectionId
                    )
                }?.toMutableStateList() ?: placeholders(extra.bucket.smallHeight),
                cache.layout?.jackpotIds?.map {
                    // Each configured jackpot id starts as an item with empty text fields, in the
                    // same order as the names list built next.
                    RedTigerJackpot("", "", it)
                }?.toMutableStateList() ?: SnapshotStateList<RedTigerJackpot>(),
                cache.layout?.jackpotIds?.map {
                    // An id missing from jackpotNamesById gets an empty name, so the names list
                    // always has the same length as the jackpot items.
                    JackpotConstants.jackpotNamesById[it] ?: ""
                } ?: emptyList(),
                imageMapper.resolvePath("jackpots-v2/redTiger/logo/scale-s%s/redTiger.png")
            )
        )

        cache.layout?.layoutType in CasinoGameLayoutType.BLUEPRINT_JACKPOT.types -> listOf(
            CasinoSectionModel.BlueprintSection(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                    ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                cache.games?.map { g ->
                    mapGame(
                        g,
                        extra,
                        imageMapper,
                        visibilityUtil,
                        dateUtil,
                        title = cache.title,
                        sectionId = cache.sectionId
                    )
                }?.toMutableStateList() ?: placeholders(extra.bucket.smallHeight),
                cache.layout?.jackpotIds?.map {
                    // Items are built from the ids in layout order, and the ids are also passed
                    // as-is; without jackpotIds both lists are empty while the three icon paths
                    // are still supplied.
                    BlueprintJackpot("", it)
                }?.toMutableStateList() ?: SnapshotStateList<BlueprintJackpot>(),
                cache.layout?.jackpotIds ?: emptyList(),
                listOf(
                    imageMapper.resolvePath("jackpots-v2/blueprint/icons/scale-s%s/royal.png"),
                    imageMapper.resolvePath("jackpots-v2/blueprint/icons/scale-s%s/king.png"),
                    imageMapper.resolvePath("jackpots-v2/blueprint/icons/scale-s%s/regal.png")
                ),
                imageMapper.resolvePath("jackpots-v2/blueprint/logo/scale-s%s/blueprint.png")
            )
        )

        cache.layout?.layoutType in CasinoGameLayoutType.LEGENDARY_JACKPOT.types -> {
            // Null when extra has no jackpot extras or no entry under the currency key; initial
            // total, enabled and visible flags are then passed as null, and the amount is
            // formatted as 0.0.
            val jackpotExtras = extra.jackpotExtras?.get(ExtraDataKey.ExtraDataKeyCurrency)
            listOf(
                CasinoSectionModel.LegendaryJackpot(
                    cache.sectionId,
                    cache.title,
                    cache.subtitle ?: "",
                    cache.name,
                    cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                        ?: GameLayoutState.GameLayoutHidden(false),
                    extra.bucket.columns,
                    cache.games?.map { g ->
                        mapGame(
                            g,
                            extra,
                            imageMapper,
                            visibilityUtil,
                            dateUtil,
                            title = cache.title,
                            sectionId = cache.sectionId
                        )
                    }?.toMutableStateList() ?: placeholders(extra.bucket.smallHeight),
                    (cache.layout?.jackpotIds?.map {
                        // Without layout jackpotIds, both the icon list and the id list fall back
                        // to JackpotConstants.legendaryJackpotIds, so the two stay aligned.
                        JackpotIcon("", it)
                    } ?: JackpotConstants.legendaryJackpotIds.map {
                        JackpotIcon("", it)
                    }).toMutableStateList(),
                    cache.layout?.jackpotIds ?: JackpotConstants.legendaryJackpotIds,
                    listOf(
                        imageMapper.resolvePath("jackpots-v2/legendary/icons/scale-s%s/legendary.png"),
                        imageMapper.resolvePath("jackpots-v2/legendary/icons/scale-s%s/grand.png"),
                        imageMapper.resolvePath("jackpots-v2/legendary/icons/scale-s%s/major.png"),
                        imageMapper.resolvePath("jackpots-v2/legendary/icons/scale-s%s/mini.png")
                    ),
                    imageMapper.resolvePath("jackpots-v2/legendary/logo/scale-s%s/legendaryLogo.png"),
                    imageMapper.resolvePath("jackpots-v2/legendary/background/scale-s%s/background.png"),
                    jackpotExtras?.initialTotal,
                    NumberFormat.getCurrencyInstance(extra.locale ?: Locale.ROOT).apply {
                        // The amount is formatted in the extra locale, or Locale.ROOT when none is
                        // set, using the currency code from the jackpot extras (the locale's own
                        // without them). A missing amount is formatted as 0.0.
                        jackpotExtras?.currencyCode?.let { currency = Currency.getInstance(it) }
                    }.format(jackpotExtras?.amount ?: 0.0),
                    jackpotExtras?.isEnabled,
                    jackpotExtras?.isVisible
                )
            )
        }

        // isGameSection is tested only after all the layout-type branches above, and a null games
        // list is passed to shouldSplit as an empty list.
        isGameSection(cache) -> {
            if (splitGameSectionUtil.shouldSplit(cache.games ?: emptyList())) {
                // The split result is returned as-is, possibly several models, and the
                // single-section mapping below does not run for it.
                splitGameSectionUtil.split(cache, extra, imageMapper, visibilityUtil, dateUtil)
            } else {
                listOf(
                    CasinoSectionModel.CasinoSection(
                        cache.sectionId,
                        cache.title ?: "",
                        cache.subtitle ?: "",
                        cache.name ?: "",
                        cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                            ?: GameLayoutState.GameLayoutHidden(false),
                        extra.bucket.columns,
                        cache.games?.map { g ->
                            mapGame(
                                g,
                                extra,
                                imageMapper,
                                visibilityUtil,
                                dateUtil,
                                title = cache.title,
                                sectionId = cache.sectionId
                            )
                        }
                            ?.filter { it.isVisible() }
                            ?.toMutableStateList()
                            ?: placeholders(extra.bucket.smallHeight)
                    )
                )
            }
        }

        // Slides are used only when games are absent and the layout is not dynamic DFG; a dynamic
        // section that has slides falls through to its own branch below, unless a url or game-link
        // branch matches first.
        slides != null && slides.isNotEmpty() &&
                cache.games.isNullOrEmpty() &&
                cache.layout?.layoutType !in CasinoGameLayoutType.DYNAMIC_DFG.types -> listOf(
            CasinoSectionModel.SectionItemSlides(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                    ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                slides.map { s -> mapSlide(s, extra, imageMapper, cache.layout?.layoutType, cache.name) }
            )
        )

        // Only this branch passes the url into mapLayoutConfig, which lets a video banner pick its
        // height from the matching video bucket; null image or link results become empty strings.
        url != null && url.length > 0 -> listOf(
            CasinoSectionModel.SectionItemUrl(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil, url = cache.url) }
                    ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                gameTitle ?: "",
                imageMapper.imageUrl(extra, imgWebName, cache.layout?.layoutType) ?: "",
                StringUtils.buildUrl(imageMapper.config.imageServer.baseUrl(), url) ?: "",
                applicationName
            )
        )

        // This branch needs both a game title and an image name; any non-empty url was already
        // taken by the branch above.
        gameTitle != null && gameTitle.length > 0 &&
                imgWebName != null && imgWebName.length > 0 &&
                (url == null || url.length == 0) -> listOf(
            CasinoSectionModel.SectionItemGameLink(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let { mapLayoutConfig(it, extra, visibilityUtil) }
                    ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                gameTitle,
                imageMapper.imageUrl(extra, imgWebName, cache.layout?.layoutType) ?: ""
            )
        )

        // Dynamic DFG sections are reached only after every branch above fails. Their games are
        // mapped with includeDfg and extra.dfgConfiguration, keeping mapGame's default empty title
        // and section id.
        cache.layout?.layoutType in CasinoGameLayoutType.DYNAMIC_DFG.types -> listOf(
            CasinoSectionModel.SectionItemDynamicDfg(
                cache.sectionId,
                cache.title ?: "",
                cache.subtitle ?: "",
                cache.name ?: "",
                cache.layout?.let {
                    // The cached game count drives the column choice in mapLayoutConfig, and a
                    // null list counts as 0.
                    mapLayoutConfig(it, extra, visibilityUtil, count = cache.games?.size ?: 0)
                } ?: GameLayoutState.GameLayoutHidden(false),
                extra.bucket.columns,
                cache.gameTitle,
                cache.games?.map { g ->
                    mapGame(
                        g,
                        extra,
                        imageMapper,
                        visibilityUtil,
                        dateUtil,
                        includeDfg = true,
                        dfgConfiguration = extra.dfgConfiguration
                    )
                }?.toMutableStateList(),
                slides?.map { s -> mapSlide(s, extra, imageMapper, cache.layout?.layoutType, cache.name) },
                cache.style?.let { SectionStyle() },
                extra.dfgConfiguration.isNotEmpty(),
                visibilityUtil.sdk.featureToggles.isDfgEnabled()
            )
        )

        else -> listOf(CasinoSectionModel.SectionItemEmpty(GameLayoutState.GameLayoutHidden(false)))
    }
}

/**
 * Builds one slide from the cache; the image is resolved with the section's layout type, the id
 * goes through toNumericId, and the section name is carried along unchanged.
 */
internal fun mapSlide(
    cache: CasinoSlideCache,
    buckets: ExtraWrapper,
    imageMapper: ImageMapper,
    layoutType: String?,
    sectionName: String?,
): SlideItem = SlideItem(
    imageMapper.imageUrl(buckets, cache.imgWebName, layoutType),
    cache.id.toNumericId(),
    cache.slideUrl,
    cache.customId,
    sectionName
)

/**
 * Chooses among three items: the DFG path runs only when the caller asks for it and the DFG toggle
 * is on, which in this file happens only for dynamic DFG sections; next, games without web
 * component data or with the casino toggle off use mapDefaultGame; every remaining game becomes a
 * BingoGame.
 */
internal fun mapGame(
    cache: CasinoGameCache,
    buckets: ExtraWrapper,
    imageMapper: ImageMapper,
    visibilityUtil: VisibilityChecker,
    dateUtil: DateUtil,
    includeDfg: Boolean = false,
    dfgConfiguration: List<DfgConfigEntry> = emptyList(),
    title: String? = "",
    sectionId: String? = ""
): CasinoGameItem {

    return when {
        includeDfg && visibilityUtil.sdk.featureToggles.isDfgEnabled() -> {
            // Each lookup takes the first configuration entry whose dfgId matches, so any later
            // duplicate entries for the same id are ignored.
            val dfgAvailable =
                dfgConfiguration.firstOrNull { it.dfgId == cache.dfgId }?.dfgStatus == DfgStatus.AVAILABLE

            val dfgInProgress =
                dfgConfiguration.firstOrNull { it.dfgId == cache.dfgId }?.dfgStatus == DfgStatus.IN_PROGRESS

            // An in-progress DFG game shows an image built from its weekly URL pattern with a
            // fixed CampaignItem, or from an empty pattern when none is cached; every other game
            // uses the regular game image.
            val imageUrl = if (dfgInProgress && visibilityUtil.sdk.featureToggles.isDfgEnabled()) {
                imageMapper.mapDfgImage(
                    cache.dfgWeeklyImgUrlPattern ?: "",
                    CampaignItem(tall = true, wide = true, bucket = 10),
                    buckets.bucket
                )
            } else {
                imageMapper.gameImage(buckets, cache)
            }
            // Null when no entry matches; then gameIsActive is false, the count is 0 and every
            // icon becomes MISSED.
            val dfgData = dfgConfiguration.firstOrNull { it.dfgId == cache.dfgId }?.dfgData

            // True when the icon of the active stage is marked as played.
            val gameIsActive = dfgData
                ?.let { data ->
                    data.icons.firstOrNull { icon -> icon.id == data.activeStageId }?.played == true
                } ?: false

            // Only an in-progress game whose active stage is already played gets the
            // time-until-end-of-day label; all other games get an empty label.
            val showLabelInfo = dfgInProgress && gameIsActive

            CasinoGameItem.GameItemFull(
                cache.gameId ?: "",
                cache.gameTitle,
                cache.dfgId,
                cache.size?.let { mapGameSize(it, buckets.bucket) }
                    ?: GameSize(buckets.bucket.smallHeight.toFloat(), 1),
                cache.gameUrl,
                cache.gameName,
                cache.rawId?.toNumericId(),
                imageUrl,
                visibilityUtil.canShowPromo(cache.promoTag),
                sectionId,
                title,
                null,
                buckets.dfgBucket.dfgPositions.mapIndexed { index, position ->
                    val icon = dfgData?.icons?.getOrNull(index)
                    // One icon is built per position in dfgBucket, paired by index with the data
                    // icons; data icons beyond the last position are dropped, and positions
                    // without a data icon become MISSED.
                    DfgIcon(
                        position.x,
                        position.y,
                        when {
                            // Flags are checked in order played, open, closed, so an icon marked
                            // both open and closed shows OPEN, and one with none of the three set
                            // is MISSED.
                            icon == null -> DfgIconType.MISSED
                            icon.played == true -> DfgIconType.PLAYED
                            icon.open == true -> DfgIconType.OPEN
                            icon.closed == true -> DfgIconType.CLOSED
                            else -> DfgIconType.MISSED
                        }
                    )
                },
                dfgInProgress,
                dfgAvailable,
                dfgData?.count ?: 0,
                !gameIsActive,
                dateUtil.daysLeftInMonth(),
                dfgConfiguration.firstOrNull { it.dfgId == cache.dfgId }?.details,
                if (showLabelInfo) dateUtil.formatTimeUntilEndOfDay() else ""
            )
        }

        // This also covers every game when the casino toggle is off, which matches mapSection
        // never building a bingo section in that state.
        cache.webComponentData == null || !visibilityUtil.sdk.featureToggles.isCasinoEnabled() -> mapDefaultGame(
            cache,
            buckets,
            imageMapper,
            visibilityUtil,
            false
        )

        else -> {
            // Bingo items take title and subtitle from the game cache rather than from the
            // section, and most BingoInformation text fields are fixed values.
            val imgUrl = imageMapper.gameImage(buckets, cache)
            // covercolor and stream are read from the web component data map by key, and a missing
            // or non-String value falls back to "rgb(0,0,0)" and "" respectively.
            val data = cache.webComponentData?.data
            CasinoGameItem.BingoGame(
                cache.gameId ?: "",
                cache.gameTitle,
                cache.dfgId,
                cache.size?.let { mapGameSize(it, buckets.bucket) }
                    ?: GameSize(buckets.bucket.smallHeight.toFloat(), 1),
                cache.gameUrl,
                cache.gameName,
                cache.rawId?.toNumericId(),
                imgUrl,
                visibilityUtil.canShowPromo(cache.promoTag),
                cache.title,
                cache.subtitle,
                null,
                BingoInformation(
                    "",
                    "",
                    "",
                    "-",
                    "",
                    data?.get("covercolor") as? String ?: "rgb(0,0,0)",
                    false,
                    false,
                    data?.get("stream") as? String ?: ""
                )
            )
        }
    }
}
