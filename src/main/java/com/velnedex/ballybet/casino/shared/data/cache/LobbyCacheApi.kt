package com.velnedex.ballybet.casino.shared.data.cache

import X6.CacheApi
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache

/** The lobby cache, kept in memory for the app's run: the sections' state and the lobby's games. */
class LobbyCacheApi : CacheApi {
    private var state = SectionCacheState.EMPTY
    private val games = ArrayList<CasinoGameCache>()

    @Synchronized
    override fun clear() = games.clear()

    override fun setState(state: SectionCacheState) {
        this.state = state
    }

    override fun getSectionState(): SectionCacheState = state

    @Synchronized
    override fun getCasinoGames(): List<CasinoGameCache> = games.toList()

    @Synchronized
    override fun putCasinoGames(games: Array<CasinoGameCache>) {
        this.games.addAll(games)
    }

    /** The cached games whose name or title holds the query. */
    @Synchronized
    override fun getCachedGames(query: String): List<CasinoGameCache>? =
        games.filter { it.gameName.orEmpty().contains(query) || it.gameTitle.orEmpty().contains(query) }
}
