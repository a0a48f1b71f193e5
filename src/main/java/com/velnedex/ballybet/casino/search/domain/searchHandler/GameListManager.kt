/*
 * Keeps the current game list as Compose snapshot state and keeps its jackpot amounts up to date.
 * process swaps in a new batch, emits the list, then attaches jackpots. initialise writes incoming
 * jackpot amounts into the games at the indices the mapper recorded for each game name.
 */
package com.velnedex.ballybet.casino.search.domain.searchHandler

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import androidx.compose.runtime.snapshots.SnapshotStateList
import callbacks.BatchSender
import com.velnedex.ballybet.casino.shared.domain.jackpots.mapper.CasinoGameListJackpotMapper
import jackpot.JackpotManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class GameListManager(private val gameListJackpotMapper: CasinoGameListJackpotMapper, private val jackpotManager: JackpotManager) : BatchSender{
    private val gameList = SnapshotStateList<CasinoGameItem.Game>()
    private val gameUpdates = MutableSharedFlow<SnapshotStateList<CasinoGameItem.Game>>()

    val listUpdates: SharedFlow<SnapshotStateList<CasinoGameItem.Game>> = gameUpdates
    @Suppress("UNCHECKED_CAST")
    override suspend fun process(eventsArray: ArrayList<*>) {
        gameList.clear()
        gameList.addAll(eventsArray as ArrayList<CasinoGameItem.Game>)
        // The same list instance is emitted every time, so collectors see later in-place jackpot
        // changes without a new emission.
        gameUpdates.emit(gameList)

        gameListJackpotMapper.addJackpotsToGameList(gameList)
    }

    suspend fun initialise() {
        // coroutineScope waits for the launched collector, so initialise returns only after the
        // jackpot flow completes.
        coroutineScope {
            launch {
                jackpotManager.getJackpots().collect { jackpotData ->
                    val gameName = jackpotData.gameName
                    // Jackpots for names with no recorded indices are ignored.
                    val jackpotIndices = gameListJackpotMapper.jackpotGameIndices[gameName]
                    if (jackpotIndices != null) gameListJackpotMapper.applyFormattedAmounts(
                        gameList, jackpotIndices, jackpotData.meta
                    )
                }
            }
        }
    }

}
