package app.lobby.collector

import com.velnedex.ballybet.casino.lobby.domain.provider.LobbySectionManager
import jackpot.JackpotData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects jackpot amount updates and applies them to the cached lobby sections
 * for games that have a known jackpot.
 */
class GameJackpotCollector<T>(
    private val sectionManager: LobbySectionManager,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not JackpotData fails here with ClassCastException.
        val result = value as JackpotData
        sectionManager.casinoSectionsManager.run {
            // run is inline, so this return leaves emit: updates for games without a known jackpot
            // are dropped.
            val entry = jackpotMapper.jackpotsByGame[result.gameName] ?: return
            jackpotMapper.applyJackpot(sections, entry, result.gameName, result.amount)
        }
    }
}
