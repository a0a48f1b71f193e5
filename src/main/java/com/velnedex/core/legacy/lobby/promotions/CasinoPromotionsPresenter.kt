/*
 * Builds the promotions tile list and delivers it to the view. doGetPromotionsTask chooses one of
 * three Single pipelines from two flags: whether the venture shows daily free games on this tab,
 * and whether the stored preference marks marketing as suppressed. It hands that pipeline to
 * subscribe under a fixed key, sending success to updatePromotions and failure to loadError.
 * Suppressed users get only a notice, an optional banner and the footer. Other users get
 * promotions and offers, optionally preceded by the daily-free-games block, followed by the banner
 * and footer.
 */
package com.velnedex.core.legacy.lobby.promotions

import com.velnedex.core.R
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.legacy.lobby.LobbyPresenter
import com.velnedex.core.legacy.network.model.CasinoGameLayout
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoSectionTitle
import com.velnedex.core.legacy.network.model.CasinoSlideAndDFG
import com.velnedex.core.legacy.network.model.CasinoSlideSection
import com.velnedex.core.legacy.network.model.Footer
import com.velnedex.core.legacy.network.model.FooterContentWrapper
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.legacy.network.model.LoggedState
import com.velnedex.core.legacy.network.model.MarketingSuppressedTile
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.VentureUtils
import io.reactivex.Single

class CasinoPromotionsPresenter(view: CasinoPromotionsView) : LobbyPresenter<CasinoPromotionsView>(view) {

    /**
     * The image value is a path template with three %s slots, and the section id is left empty.
     */
    val promotionBanner = CasinoGameSection(
        name = "banner", sectionId = "",
        href = CoreApplication.ventureConfiguration.promotionBannerUrl,
        image = "/api/content/rewards-banner/scale-s%s/banner-r%s-w%s.jpg",
        layout = CasinoGameLayout(type = "large-banner", show = LoggedState(true, true))
    )

    fun doGetPromotionsTask() {
        // Defaults to false, so a missing preference counts as not suppressed.
        val isUserMarketingSuppressed = SharedPreferenceManager.isUserMarketingSuppressed.get(false)
        subscribe(
            "key.call.promos",
            if (CoreApplication.ventureConfiguration.displayDFGinPromotionsTab) {
                // Suppression overrides the daily-free-games flag: both branches return getFooter
                // when it is set.
                if (isUserMarketingSuppressed)
                    getFooter()
                else
                    getPromosOffersFooterAndDFG()
            } else {
                if (isUserMarketingSuppressed)
                    getFooter()
                else
                    getPromosOffersAndFooter()
            },
            { data -> view?.updatePromotions(data) },
            { throwable -> view?.loadError(throwable.message ?: "An error occurred!") }
        )
    }

    /**
     * blockingGet blocks the subscribing thread until the footer arrives; if it throws,
     * Single.create routes the error to onError. The order is notice, banner for the Spanish
     * venture only, then footer, so other ventures get 2 tiles.
     */
    fun getFooter(): Single<List<LobbyTile>> {
        return Single.create { emitter ->
            val tiles = arrayListOf<LobbyTile>()
            tiles.add(MarketingSuppressedTile(R.string.marketing_suppression_promos_actuales))
            if (VentureUtils.isSpanishVenture())
                tiles.add(promotionBanner)
            val footer = fetchFooterContentWrapper().blockingGet()
            tiles.add(Footer(footer))
            emitter.onSuccess(tiles)
        }
    }

    fun getPromosOffersAndFooter(): Single<List<LobbyTile>> {
        // zip waits for both sources and fails if either fails. The order is title, promos,
        // optional banner, footer; for example, 3 promos in a non-Spanish venture give 5 tiles.
        return Single.zip(
            fetchPromosAndOffers(),
            fetchFooterContentWrapper(),
            { promosOffers: List<LobbyTile>,
              footer: FooterContentWrapper
                ->

                val lobbyTileList = ArrayList<LobbyTile>()
                lobbyTileList.add(CasinoSectionTitle("promotions"))
                lobbyTileList.addAll(promosOffers)
                if (VentureUtils.isSpanishVenture())
                    lobbyTileList.add(promotionBanner)
                lobbyTileList.add(Footer(footer))
                lobbyTileList
            }
        )
    }

    fun getPromosOffersFooterAndDFG(): Single<List<LobbyTile>> {
        return Single.zip(
            fetchPromosAndOffers(),
            fetchFooterContentWrapper(),
            GameDataStoreManager.getDataDAO().getSectionGames(
                "daily-free-games"
            ),
            { promosOffers: List<LobbyTile>,
              footer: FooterContentWrapper,
              slideAndDFG: CasinoSlideAndDFG
                ->

                val lobbyTileList = ArrayList<LobbyTile>()
                // Login is checked when the sources combine. Logged-out users get the same list as
                // getPromosOffersAndFooter, but the section query still runs and must succeed. For
                // example, a logged-in user with 4 games and 2 promos in a non-Spanish venture
                // gets title, slide, 4 games, title, 2 promos and footer, which is 10 tiles.
                if (UserProfileUtils.isUserLoggedIn()) {
                    lobbyTileList.add(CasinoSectionTitle("daily-free-games"))
                    lobbyTileList.add(CasinoSlideSection(slideAndDFG.casinoSlides))
                    lobbyTileList.addAll(slideAndDFG.casinoGames)
                }

                lobbyTileList.add(CasinoSectionTitle("promotions"))
                lobbyTileList.addAll(promosOffers)
                if (VentureUtils.isSpanishVenture())
                    lobbyTileList.add(promotionBanner)
                lobbyTileList.add(Footer(footer))
                lobbyTileList
            }
        )
    }

    companion object
}
