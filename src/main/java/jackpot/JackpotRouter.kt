/*
 * Sends jackpot start and stop requests to one of two handlers, chosen by whether the JackpotType
 * is TIMED or REGULAR. Reset and pause go to both handlers, the timed one first.
 */
package jackpot

import com.velnedex.ballybet.casino.lobby.domain.jackpot.handler.JackpotHandler
import contract.JackpotsProvider2
import kotlinx.coroutines.flow.SharedFlow
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType

class JackpotRouter(
    private val timedJackpotHandler: JackpotHandler,
    private val regularJackpotHandler: JackpotHandler,
    jackpotsProvider: JackpotsProvider2
) : JackpotManager {

    /**
     * Read once at construction, so getJackpots returns the same SharedFlow to every caller.
     */
    private val jackpots: SharedFlow<JackpotData> = jackpotsProvider.getPublicUpdateFlow()

    override fun startJackpot(jackpotType: JackpotType, jackpotId: String) {
        when (jackpotType) {
            JackpotType.TIMED -> timedJackpotHandler.start(jackpotId)
            JackpotType.REGULAR -> regularJackpotHandler.start(jackpotId)
        }
    }

    override fun stopJackpot(jackpotType: JackpotType, jackpotId: String) {
        when (jackpotType) {
            JackpotType.TIMED -> timedJackpotHandler.stop(jackpotId)
            JackpotType.REGULAR -> regularJackpotHandler.stop(jackpotId)
        }
    }

    override fun getJackpots(): SharedFlow<JackpotData> {
        return jackpots
    }

    override fun resetAll() {
        timedJackpotHandler.reset()
        regularJackpotHandler.reset()
    }

    override fun pauseAll() {
        timedJackpotHandler.pause()
        regularJackpotHandler.pause()
    }
}
