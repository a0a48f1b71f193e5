package jackpot

import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import kotlinx.coroutines.flow.SharedFlow

/**
 * The jackpots a screen follows (JackpotRouter): a tile on screen starts its jackpot's ticker and
 * stops it when it leaves; every jackpot change comes on [getJackpots].
 */
interface JackpotManager {
    fun startJackpot(jackpotType: JackpotType, jackpotId: String)

    fun stopJackpot(jackpotType: JackpotType, jackpotId: String)

    fun getJackpots(): SharedFlow<JackpotData>

    fun resetAll()

    fun pauseAll()
}
