package X6

import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.categories.Category
import kotlinx.coroutines.flow.SharedFlow

/** Told what the lobby first fetched, to build its cache from it. */
interface InitHandler {
    fun onCategoriesLoaded(categories: Array<Category>?)

    fun onSectionLoaded(sectionName: String, sections: Array<CasinoGameSection>?)

    // Emits once the cache is initialised (the last played game's bar waits for it)
    fun cacheInitialisedFlow(): SharedFlow<*>
}
