/*
 * Drives the casino lobby home screen. It loads categories and game sections from the local data
 * store and falls back to the API when the store fails. It then turns the sections into an ordered
 * tile list for the view. mapLobbyTiles builds that list as an optional hero banner, community
 * jackpot tiles, the mapped or personalised sections, and finally a footer, and it blocks on
 * several Singles while doing so. The stored member id decides the logged-in state, which controls
 * hero banner visibility, suggested games and content refreshes. Game launches either build a
 * wrapper URL directly or fetch game info first, and then route and track the click.
 */
package com.velnedex.core.legacy.lobby.home

import android.util.Patterns
import com.velnedex.core.R
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.jackpot.tickers.CommunityJackpotTickerHandler
import com.velnedex.core.jackpot.tickers.JackpotTickersManager
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.legacy.lobby.LobbyPresenter
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameLayout
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoGameSize
import com.velnedex.core.legacy.network.model.CasinoGamesCarousel
import com.velnedex.core.legacy.network.model.CasinoOffersPromosCarousel
import com.velnedex.core.legacy.network.model.CasinoSectionTitle
import com.velnedex.core.legacy.network.model.CommunityJackpot
import com.velnedex.core.legacy.network.model.Customs
import com.velnedex.core.legacy.network.model.Footer
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.legacy.network.model.LoggedState
import com.velnedex.core.legacy.network.model.Responsive
import com.velnedex.core.legacy.network.model.Settings
import com.velnedex.core.legacy.network.model.SuggestedGamesCarousel
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.mappers.games.TileSectionMapper
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.link.LinkMetadata
import io.reactivex.Single
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.lambda.OptionalValue
import java.net.URL

class LobbyHomePresenter(view: LobbyHomeView) : LobbyPresenter<LobbyHomeView>(view) {

    /**
     * Turns one section into lobby tiles; used both for server hero banners and for ordinary
     * sections.
     */
    val gsMapper: TileSectionMapper = TileSectionMapper()

    override fun onViewCreated() {
        super.onViewCreated()
        with(SharedPreferenceManager) {
            subscribe(
                "key.observe.member.id",
                memberId.observe(),
                {
                    // An absent member id becomes 0, so absent and 0 both count as logged out, and
                    // any other id counts as logged in.
                    val loggedIn = it.orElseGet { 0 } != 0
                    view?.onUpdateLobbyContent(loggedIn)
                })
            // The banner text is requested only while nothing is stored yet, so a failed fetch is
            // retried on the next view creation.
            if (!textForHeroBanner.exists()) {
                loadTextForHeroBanner()
            }
        }
    }

    /**
     * Categories and games load as two independent subscriptions, so either can fail without
     * stopping the other.
     */
    fun loadLobby(categoryId: String) {
        subscribe(
            "key.call.categories",
            dataDao.getCategories()
                .onErrorResumeNext { apiManager.getCategories() },
            { view?.onLoadCategories(it) },
            { it.message.let { message -> view?.onError(message) } })
        fetchGames(categoryId)
    }

    fun handleCategoryClick(id: String, link: String?, useAnonymous: Boolean) {
        TrackingUtils.trackEvent(
            TrackingEvent("App - Homepage", "Click", "Product Category"),
            Pair(TrackingDimensionProvider.Dimension.Name, id)
        )
        // The vip category always opens its fixed content page and ignores any supplied link.
        if (id == "vip") {
            Lobby.goToPath("api/content/vip-unicorn-page/index.html")
        } else {
            link?.let {
                // A string matching the web URL pattern opens externally; anything else, such as a
                // relative path, is routed inside the lobby.
                if (Patterns.WEB_URL.matcher(it).matches()) {
                    Lobby.goToExternalUrl(it)
                } else {
                    Lobby.goToPath(it)
                }
            } ?: fetchGames(id, useAnonymous)
        }
    }

    @Suppress("LABEL_NAME_CLASH")
    fun fetchGames(categoryId: String = "homepage", useAnonymous: Boolean = false) {
        // The progress indicator is switched on here, and both the success and error callbacks
        // switch it off.
        view?.updateProgressState(true)
        subscribe(
            "key.call.games",
            dataDao.findGameSectionsByCategoryId(categoryId)
                .onErrorResumeNext {
                    apiManager.getCasinoGames(categoryId, Lobby.deviceType(), useAnonymous)
                }
                .map(::mapLobbyTiles),
            {
                view?.updateProgressState(false)
                view?.onLoadLobbyTiles(it)
            },
            {
                view?.updateProgressState(false)
                view?.onError(it.message)
            })
    }

    /**
     * Guests with no stored member id get an empty optional without any network call.
     */
    fun fetchSuggestedGames(): Single<OptionalValue<CasinoGameSection>> {
        return if (SharedPreferenceManager.memberId.exists()) {
            apiManager.getPersonalGames(SharedPreferenceManager.memberId.get(0), Lobby.deviceType())
                .doOnSuccess { data -> dataDao.putData(CATEGORY_ID_SUGGESTED_GAMES, data) }
                .onErrorResumeNext {
                    Single.just(dataDao.getData(CATEGORY_ID_SUGGESTED_GAMES) ?: @Suppress("UNCHECKED_CAST") (gson.fromJson("[]", List::class.java) as List<CasinoGame>))
                }.map { OptionalValue.of(mapPersonalGamesCarousel(it)) }
        } else {
            Single.just(OptionalValue.empty())
        }
    }

    fun mapLobbyTiles(sections: List<CasinoGameSection>): List<LobbyTile> {
        // When marketing is suppressed, the personal branches below are skipped and those sections
        // fall to the generic mapper instead.
        val removePersonalizedContent = SharedPreferenceManager.isUserMarketingSuppressed.get(false)
        val result = mutableListOf<LobbyTile>()

        with(CoreApplication.getVentureConfiguration()) {
            // The injected banner always has the hero-banner type, so in practice the check only
            // needs the user to be logged out and acquisition display to be enabled.
            if (shouldInjectHeroBanner) {
                val heroBannerSection = createHeroBanner()
                if (shouldShowHeroBanner(heroBannerSection)) {
                    result.add(heroBannerSection)
                }
            }

            // Both the local venture flag and the remote feature must be on. The title is added
            // even if no jackpot tiles follow.
            if (communityJackpotsEnabled &&
                RemoteVentureConfigurationManager.isFeatureEnabled(
                    RemoteVentureConfigurationManager.Feature.FEATURE_COMMUNITY_JACKPOT
                )
            ) {
                result.add(
                    CasinoSectionTitle(
                        title = CoreApplication.getInstance()
                            .getString(R.string.casino_lobby_community_jackpot_title)
                    )
                )
                buildCommunityJackpotTiles(result)
            }
        }

        sections.forEach { section ->
            when {
                // A server section of hero-banner type is mapped as it is, ahead of the filterable
                // check.
                shouldShowHeroBanner(section) -> result.addAll(gsMapper.map(section))
                Lobby.isFilterable(section.layout) -> when {
                    Lobby.shouldFetchSection(
                        section,
                        CATEGORY_ID_SUGGESTED_GAMES
                    ) && !removePersonalizedContent -> {
                        // The optional is empty for guests, and get() then yields null, which the
                        // safe calls below handle by adding nothing.
                        val personalGamesSection = fetchSuggestedGames().blockingGet().get()
                        if (personalGamesSection?.games?.isNotEmpty() == true) {
                            result.add(SuggestedGamesCarousel(personalGamesSection.games.orEmpty()))
                        }
                    }
                    Lobby.shouldFetchSection(
                        section,
                        CATEGORY_ID_PERSONAL_PROMOTIONS
                    ) && !removePersonalizedContent -> {
                        // Blocks on the parent's promo fetch, and the carousel is added only when
                        // at least one offer came back.
                        val promoOffers = fetchPromosAndOffers().blockingGet()
                        if (promoOffers.isNotEmpty()) {
                            result.add(
                                CasinoOffersPromosCarousel(
                                    promoOffers
                                )
                            )
                        }
                    }
                    else -> result.addAll(gsMapper.map(section))
                }
            }
        }

        // The footer is always the last tile, and building it blocks until its content resolves.
        result.add(Footer(fetchFooterContentWrapper().blockingGet()))
        return result
    }

    /**
     * Wraps personal games in a carousel with one item per column and a single responsive entry.
     * Lobby.customsForWidth then replaces the customs with those chosen for the current width.
     */
    fun mapPersonalGamesCarousel(games: List<CasinoGame>): CasinoGameSection {
        val size = CasinoGameSize(
            wide = false,
            tall = false
        )
        val customs = Customs(
            enabled = true,
            itemsPerColumn = 1,
            size = size
        )
        val responsive = Responsive(
            breakpoint = 444,
            customs = Customs(
                enabled = true,
                itemsPerColumn = 1,
                size = size
            ),
            settings = Settings()
        )
        val carousel = CasinoGamesCarousel(
            customs = customs
        )
        val settings = Settings()
        settings.responsive = listOf(responsive)
        carousel.settings = settings
        carousel.customs = Lobby.customsForWidth(carousel)
        return CasinoGameSection(
            name = "Personal games",
            sectionId = "",
            title = "",
            games = games,
            carousel = carousel
        )
    }

    /**
     * A placeholder section with no games; only its name and hero-banner layout type matter to the
     * checks above.
     */
    fun createHeroBanner(): CasinoGameSection =
        CasinoGameSection(
            name = SECTION_HERO_PROMOTION,
            sectionId = "",
            layout = CasinoGameLayout(
                show = LoggedState(false, true),
                type = SECTION_HERO_BANNER
            )
        )

    /**
     * The type must equal hero-banner case-sensitively, and a null layout or type makes the check
     * false. For example, a logged-out user with acquisition display enabled and a section of type
     * hero-banner gets true; the same user with a stored member id gets false.
     */
    fun shouldShowHeroBanner(section: CasinoGameSection): Boolean {
        return !SharedPreferenceManager.memberId.exists()
                && section.layout?.type.equals(SECTION_HERO_BANNER, false)
                && CoreApplication.getVentureConfiguration().displayAcquisitionSection
    }

    fun buildCommunityJackpotTiles(newList: MutableList<LobbyTile>) {
        // A missing community handler leaves the list null and adds nothing. Only items with an id
        // and an amount above zero are kept.
        val communityJackpots: List<JackpotItem>? =
            (JackpotTickersManager.getJackpotTicker(JackpotTicker.Type.TYPE_COMMUNITY) as CommunityJackpotTickerHandler?)?.getJackpotItems()?.mapNotNull { jackpotItem ->
                jackpotItem.takeIf { it.jackpotId != null && it.amountValue > 0 }
            }
        communityJackpots?.forEach {
            // The non-null assertion holds because the filter above kept only items with an id.
            // The amount is converted with toInt for the tile.
            newList.add(CommunityJackpot(it.jackpotId!!, it.amountValue.toInt()))
        }
    }

    fun loadGame(gameName: String, position: Int) {
        val portalUrl = CoreApplication.getConfiguration().environment().portalUrl

        // In wrapper mode, no request is made; the URL is the portal URL followed by
        // game/<name>/play.
        if (CoreApplication.getVentureConfiguration().useUnicornWrapper) {
            openGame(gameName, position, URL("${portalUrl}game/${gameName}/play"))
        } else {
            view?.updateProgressState(true)
            subscribe(
                "key.call.game.info",
                DefaultApiManager.getCasinoGameInfoByName(gameName)
                    .map<OptionalValue<URL>> { details -> details.realUrl?.let { OptionalValue.of(URL(portalUrl + it.substring(1))) } ?: OptionalValue.empty() },
                {
                    view?.updateProgressState(false)
                    // An empty optional clears the progress indicator but opens nothing.
                    it.get()?.let { url ->
                        openGame(gameName, position, url)
                    }
                },
                {
                    view?.updateProgressState(false)
                    it.message.let { message -> view?.onError(message) }
                }
            )
        }
    }

    fun openGame(gameId: String, position: Int, url: URL) {
        // The click is tracked only when the router accepts the URL, and the section dimension is
        // always Suggested For You.
        if (Router.route(url, LinkMetadata.Internal)) {
            TrackingUtils.trackEvent(
                TrackingEvent("App - Homepage", "Click", "Game"),
                Pair(TrackingDimensionProvider.Dimension.Section, "Suggested For You"),
                Pair(TrackingDimensionProvider.Dimension.Name, gameId),
                Pair(TrackingDimensionProvider.Dimension.Position, position.toString())
            )
        }
    }

    /**
     * Stores the retention promotion terms for the banner. Failures are only logged, which leaves
     * the stored value absent.
     */
    fun loadTextForHeroBanner() {
        subscribe(
            "key.call.content",
            apiManager.getContent(),
            onSuccess = {
                SharedPreferenceManager.textForHeroBanner.save(it.retentionPromotionTerms)
            },
            onError = {
                Boilerplate.logger.e(this, it, "Could not hero banner text that form content")
            })
    }

    companion object {
        /**
         * Layout type string compared in shouldShowHeroBanner and set on the injected banner.
         */
        private const val SECTION_HERO_BANNER = "hero-banner"
        private const val SECTION_HERO_PROMOTION = "hero-promotion"
        /**
         * Key used both to match filterable sections and to cache personal games in the data
         * store.
         */
        private const val CATEGORY_ID_SUGGESTED_GAMES = "personal-suggested-games"
        private const val CATEGORY_ID_PERSONAL_PROMOTIONS = "personal-promotions"
    }
}
