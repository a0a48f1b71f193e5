package com.velnedex.ballybet.casino.shared.domain.jackpots.mapper

import H5.CasinoGameItem
import L5.JackpotsProvider
import N5.FormattedAmount
import androidx.compose.runtime.snapshots.SnapshotStateList
import sdk.SharedSdk
import java.text.NumberFormat
import java.util.Currency
import t5.Jackpot

class CasinoGameListJackpotMapper(
    private val jackpotsProvider: JackpotsProvider,
    private val sdk: SharedSdk,
) {

    /**
     * Jackpot id mapped to game positions. It is cleared on each call, so indices from an earlier
     * list never carry over.
     */
    private val indicesByJackpotId = mutableMapOf<String, MutableList<Int>>()

    suspend fun addJackpotsToGameList(gameList: SnapshotStateList<CasinoGameItem.Game>) {
        indicesByJackpotId.clear()
        val jackpots = jackpotsProvider.getJackpots()

        gameList.forEachIndexed { index, game ->
            game.jackpotId?.let { jackpotId ->
                if (jackpots.containsKey(jackpotId)) {
                    indicesByJackpotId.getOrPut(jackpotId) { mutableListOf() } += index
                }
            }
        }

        indicesByJackpotId.forEach { (jackpotId, indices) ->
            val jackpot = jackpots[jackpotId]
            gameList.applyFormattedAmounts(indices, jackpot)
        }
    }

    private fun SnapshotStateList<CasinoGameItem.Game>.applyFormattedAmounts(
        indices: List<Int>,
        jackpot: Jackpot?,
    ) {
        // Items are replaced in place, never added or removed, so the stored indices stay valid.
        indices.forEach { i ->
            this[i] = CasinoGameItem.Game.withFormattedAmount(
                game = this[i],
                formattedAmount = jackpot?.let {
                    val locale = sdk.localeProvider.currentLocale()
                    FormattedAmount(
                        amount = NumberFormat.getCurrencyInstance(locale).apply {
                            // Currency comes from the jackpot and grouping from the locale. For
                            // example, en_GB with EUR formats 1234.5 as "€1,234.50". An unknown
                            // ISO code makes getInstance throw.
                            currency = Currency.getInstance(it.currencyIso)
                        }.format(it.amount),
                        rawAmount = it.rawAmount,
                    )
                },
            )
        }
    }
}
