package datasource

import jackpot.ExtraDataKey
import jackpot.Jackpot

/** The jackpots one source gives (JackpotRepository). */
interface JackpotDataSource {
    suspend fun getJackpotsByProvider(dataKey: ExtraDataKey, group: String): List<Jackpot>
}
