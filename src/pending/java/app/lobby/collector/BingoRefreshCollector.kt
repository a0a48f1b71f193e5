package app.lobby.collector

import com.velnedex.ballybet.casino.lobby.domain.provider.LobbySectionManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects Bingo updates and applies them to the cached lobby sections, with the mapper flag set to `false`.
 */
class BingoRefreshCollector<T>(
    private val sectionManager: LobbySectionManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException if a non-List is emitted; the element types are not checked.
        val result = value as List<*>
        sectionManager.casinoSectionsManager.run {
            // This is the only difference from BingoUpdateCollector: the flag passed here is
            // false.
            bingoMapper.updateSections(sections, result, false)
        }
    }
}
