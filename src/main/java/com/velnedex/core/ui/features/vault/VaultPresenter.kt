/*
 * Builds the vault lobby list and keeps the toolbar in step with the signed-in member. loadVaults
 * fetches DFG tiles, then waits for offers and promotions together, and merges all three into one
 * ordered list for the view. The order is hero banner, reward offers, then DFG games and other
 * offers, then a footer. Whether DFG games or other offers come first depends on checkDfg. The
 * view's progress indicator is switched on before the load and off on both success and error.
 */
package com.velnedex.core.ui.features.vault

import com.velnedex.core.legacy.lobby.LobbyPresenter
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.legacy.network.model.CasinoGameLayout
import com.velnedex.core.legacy.network.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.CasinoSectionTitle
import com.velnedex.core.legacy.network.model.Footer
import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.legacy.network.model.LoggedState
import com.velnedex.core.mappers.games.TileSectionMapper
import com.velnedex.core.mappers.rewards.OffersMapper
import com.velnedex.core.preferences.SharedPreferenceManager
import io.reactivex.Single

class VaultPresenter(view: VaultView) : LobbyPresenter<VaultView>(view) {

    /**
     * One mapper instance is reused for every element of each DFG response.
     */
    private val gsMapper = TileSectionMapper()

    override fun onViewCreated() {
        super.onViewCreated()

        // Each memberId emission updates the header: a stored ID of 7 reports signed in, while an
        // empty value or 0 reports signed out.
        subscribe(
            KEY_OBSERVE_MEMBER_ID,
            SharedPreferenceManager.memberId.observe(),
            onSuccess = {
                view?.onUpdateToolbarHeader(it.orElseGet { 0 } != 0)
            }
        )
    }

    fun loadVaults() {
        view?.showProgress(true)
        subscribe(
            KEY_CALL_DFG,
            apiManager.getDfg(Lobby.deviceType())
                .map {
                    // Each DFG element can map to several tiles, so flatMap flattens them into one
                    // list.
                    it.flatMap(gsMapper::map)
                }
                .flatMap { dfgTiles ->

                    Single.zip(
                        fetchOffers(),
                        fetchPromotions(),
                        { offer, promos ->
                            val rewardOfferTiles = arrayListOf<LobbyTile>()
                            // Offers whose originType is not "reward", compared ignoring case, go
                            // here, and promotions are appended after them.
                            val otherOfferTiles = arrayListOf<LobbyTile>()

                            // splitting reward and non-reward offers
                            OffersMapper("vault").map(offer.get()!!)
                                .forEach {
                                    if (it.originType?.lowercase() == "reward") {
                                        rewardOfferTiles.add(it)
                                    } else {
                                        otherOfferTiles.add(it)
                                    }
                                }

                            otherOfferTiles.addAll(promos)
                            if (otherOfferTiles.isNotEmpty()) {
                                // The section title goes in only when there is at least one
                                // non-reward offer or promotion, so an empty group shows no
                                // header.
                                otherOfferTiles.add(0, CasinoSectionTitle("promotions"))
                            }

                            // Runs inside the zip combiner, so its output becomes the success
                            // value passed to onLoadTiles.
                            mapTiles(dfgTiles, rewardOfferTiles, otherOfferTiles)
                        }
                    )
                },
            {
                view?.onLoadTiles(it)
                view?.showProgress(false)
            },
            {
                view?.onError(it.message)
                view?.showProgress(false)
            }
        )
    }

    /**
     * Maps the tile lists into the final lobby list
     */
    private fun mapTiles(
        dfgTiles: List<LobbyTile>,
        rewardsTiles: List<LobbyTile>,
        offersTiles: List<LobbyTile>
    ): List<LobbyTile> {
        // The list is always framed by the hero banner first and the footer last.
        return arrayListOf<LobbyTile>().apply {

            val dfgGamesEnabled = checkDfg(dfgTiles)

            add(createHeroBanner())

            addAll(rewardsTiles)

            // Available DFG games come before the other offers; otherwise they drop below them.
            if (dfgGamesEnabled) {
                addAll(dfgTiles)
                addAll(offersTiles)
            } else {
                addAll(offersTiles)
                addAll(dfgTiles)
            }

            // blockingGet waits on the current thread until the footer content arrives.
            add(Footer(fetchFooterContentWrapper().blockingGet()))
        }
    }

    // true only when there is a game and every game found is available
    private fun checkDfg(dfgTiles: List<LobbyTile>): Boolean {
        // For example, [title, available game, unavailable game] returns false, and a list holding
        // only titles stays false.
        var dfgGamesEnabled = false
        for (tile in dfgTiles) {
            // Tiles that are not games, such as section titles, do not affect the result.
            if (tile !is CasinoGame) continue
            dfgGamesEnabled = tile.available
            // Stops at the first unavailable game, so the result stays false.
            if (!dfgGamesEnabled) break
        }

        return dfgGamesEnabled
    }

    /**
     * The banner section has an empty title and its visibility flags set for the logged-in state
     * only.
     */
    private fun createHeroBanner() = CasinoGameSection(
        name = "hero-rewards",
        title = "",
        layout = CasinoGameLayout(
            type = "reward-hero-banner",
            show = LoggedState(
                loggedOut = false,
                loggedIn = true
            )
        )
    )

    companion object {
        // These keys name the streams passed to subscribe.
        private const val KEY_OBSERVE_MEMBER_ID = "key.observe.member.id"
        private const val KEY_CALL_DFG = "key.call.dfg"
    }
}
