/*
 * Implements BingoTimer by sending each stop and pause request to the timer held by the bingo
 * manager.
 */
package bingo.timer

import dfg.DfgTimer2
import com.velnedex.ballybet.casino.lobby.domain.bingo.manager.BingoManager

class BingoTimerImpl(val dfgTimer: DfgTimer2, val bingoManager: BingoManager) : BingoTimer {

    override fun stop() {
        bingoManager.timer.stop()
    }

    override fun setPaused(paused: Boolean) {
        bingoManager.timer.setPaused(paused)
    }

}
