package com.velnedex.ballybet.casino.shared.data.cache

import X6.CacheApi
import X6.InitHandler
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.core.legacy.network.model.categories.Category
import mapping.sectionToCache
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The lobby cache, kept in memory for the app's run: the sections' state, the lobby's games, its
 * categories and sections. What the lobby first fetches initialises it.
 */
class LobbyCacheApi : CacheApi, InitHandler {
    private var state = SectionCacheState.EMPTY
    private val games = ArrayList<CasinoGameCache>()
    private var categories: Array<Category>? = null
    private val sections = HashMap<String, Array<CasinoGameSectionCache>>()

    @Synchronized
    override fun clear() {
        games.clear()
        categories = null
        sections.clear()
    }

    override fun setState(state: SectionCacheState) {
        this.state = state
        if (state == SectionCacheState.INITIALISED) initialised.tryEmit(Unit)
    }

    // Emits (and replays) once the cache is initialised
    private val initialised = MutableSharedFlow<Unit>(replay = 1)

    override fun cacheInitialisedFlow() = initialised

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

    override fun hasCategories(): Boolean = categories != null

    override fun getCategories(): Array<Category> = categories ?: emptyArray()

    @Synchronized
    override fun hasSection(sectionName: String): Boolean = sections.containsKey(sectionName)

    @Synchronized
    override fun getSection(sectionName: String): Array<CasinoGameSectionCache> = sections[sectionName] ?: emptyArray()

    @Synchronized
    override fun putSection(sectionName: String, data: Array<CasinoGameSectionCache>) {
        sections[sectionName] = data
    }

    override fun onCategoriesLoaded(categories: Array<Category>?) {
        this.categories = categories
    }

    /** The first section fetched initialises the cache; a failed fetch (null) leaves it empty. */
    override fun onSectionLoaded(sectionName: String, sections: Array<CasinoGameSection>?) {
        if (sections == null) return
        putSection(sectionName, sections.map { it.sectionToCache() }.toTypedArray())
        setState(SectionCacheState.INITIALISED)
    }
}
