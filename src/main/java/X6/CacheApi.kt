package X6

import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameSectionCache
import com.velnedex.ballybet.casino.shared.data.cache.SectionCacheState
import com.velnedex.core.legacy.network.model.categories.Category

/** The lobby's section cache, as its callers use it. */
interface CacheApi {
    fun clear()
    fun setState(state: SectionCacheState)
    fun getSectionState(): SectionCacheState

    // casino lobby and search: the lobby's games kept for search
    fun getCasinoGames(): List<CasinoGameCache>
    fun putCasinoGames(games: Array<CasinoGameCache>)
    fun getCachedGames(query: String): List<CasinoGameCache>?

    // casino lobby: its categories and each category's sections
    fun hasCategories(): Boolean
    fun getCategories(): Array<Category>
    fun hasSection(sectionName: String): Boolean
    fun getSection(sectionName: String): Array<CasinoGameSectionCache>
    fun putSection(sectionName: String, data: Array<CasinoGameSectionCache>)
}
