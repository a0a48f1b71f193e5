/*
 * Declares a jackpot store: updates are published on a shared flow, jackpots sit in concurrent
 * per-type maps keyed by string, and loading or syncing for a currency runs in the background.
 */
package contract

import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import jackpot.ExtraDataKey
import jackpot.Jackpot
import jackpot.JackpotData
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow

/** The games' jackpots by type, filled from the jackpot sources, and their changes (JackpotsProvider). */
interface JackpotsProvider2 {
    fun getPublicUpdateFlow(): SharedFlow<JackpotData>

    fun setJackpot(newJackpot: Jackpot)

    suspend fun getAllJackpotsMap(): Map<String, Jackpot>

    /**
     * Returns the started Job, so a caller can wait for the reload to finish or cancel it.
     */
    fun reinitialiseJackpots(jackpotType: JackpotType, currencyIso: String): Job

    fun getCurrency(jackpotType: JackpotType): String?

    fun syncJackpotsByProvider(provider: ExtraDataKey, currencyIso: String, emitUpdates: Boolean): Job

    fun getJackpot(type: JackpotType, gameName: String): Jackpot?

    fun initialiseJackpots(currencyIso: String)

    fun getJackpotsByType(type: JackpotType): ConcurrentHashMap<String, Jackpot>
}
