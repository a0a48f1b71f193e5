/*
 * Loads the Red Tiger progressive jackpot pots for the user's currency and passes them to the
 * shared ticker logic in AbstractJackpotTickerHandler. syncJackpots turns each pot in the response
 * into a JackpotItem with createJackpotItem. It then reports the list through syncSuccess, or
 * reports the error message through syncFailed.
 */
package com.velnedex.core.jackpot.tickers

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.utils.UserProfileUtils
import java.util.Random

class RedTigerJackpotTickerHandler(random: Random) : AbstractJackpotTickerHandler(random) {

    override fun getType(): JackpotTicker.Type = JackpotTicker.Type.TYPE_RED_TIGER

    override fun syncJackpots() {
        val currency = UserProfileUtils.getCurrency(vc)
        subscribe(
            DefaultApiManager.getProgressiveRedTigerJackpot(currency).map {
                val items = mutableListOf<JackpotItem>()
                // If data or pots is null, nothing is added, and syncSuccess still receives an
                // empty list.
                it.data?.pots?.forEach { pot ->
                    items.add(
                        createJackpotItem(
                            pot.name ?: "",
                            "",
                            pot.amount,
                            pot.id,
                            pot.endDate,
                            pot.currency
                        )
                    )
                }
                return@map items
            },
            { items ->
                syncSuccess(items)
            },
            { throwable ->
                syncFailed(throwable.message, true)
            }
        )
    }
}
