/*
 * Attaches formatted jackpot amounts to games in a Compose snapshot list. For each jackpot id
 * known to the provider, it records the positions of the games carrying that id, then replaces
 * each of those games with a copy that holds a formatted amount. The positions stay in a public
 * map until the next call clears it.
 */
package com.velnedex.ballybet.casino.shared.domain.jackpots.mapper

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem.FormattedAmount
import contract.JackpotsProvider2
import androidx.compose.runtime.snapshots.SnapshotStateList
import sdk.SharedSdk
import java.text.NumberFormat
import java.util.Currency
import jackpot.Jackpot

class CasinoGameListJackpotMapper(
    private val jackpotsProvider: JackpotsProvider2,
    private val sdk: SharedSdk,
) {

    /**
     * For example, games at positions 0 and 3 with jackpot id J1 give J1 to [0, 3]; the positions
     * hold only while the list keeps that order.
     */
    val jackpotGameIndices = mutableMapOf<String, MutableList<Int>>()

    suspend fun addJackpotsToGameList(gameList: SnapshotStateList<CasinoGameItem.Game>) {
        jackpotGameIndices.clear()
        val jackpots = jackpotsProvider.getAllJackpotsMap()

        gameList.forEachIndexed { index, game ->
            game.jackpotId?.let { jackpotId ->
                if (jackpots.containsKey(jackpotId)) {
                    jackpotGameIndices.getOrPut(jackpotId) { mutableListOf() } += index
                }
            }
        }

        jackpotGameIndices.forEach { (jackpotId, indices) ->
            val jackpot = jackpots[jackpotId]
            applyFormattedAmounts(gameList, indices, jackpot)
        }
    }

    fun applyFormattedAmounts(
        gameList: SnapshotStateList<CasinoGameItem.Game>,
        indices: List<Int>,
        jackpot: Jackpot?,
    ) {
        // Writing through the list's set, rather than changing a game in place, lets the snapshot
        // list report the change.
        indices.forEach { i ->
            gameList[i] = CasinoGameItem.Game.withFormattedAmount(
                game = gameList[i],
                formattedAmount = jackpot?.let {
                    val locale = sdk.localeProvider.currentLocale()
                    FormattedAmount(
                        amount = NumberFormat.getCurrencyInstance(locale).apply {
                            // The amount follows the current locale's layout but uses the
                            // jackpot's own currency; Currency.getInstance throws for an unknown
                            // ISO code.
                            currency = Currency.getInstance(it.currencyIso)
                        }.format(it.amount),
                        rawAmount = it.rawAmount,
                    )
                },
            )
        }
    }
}
