/*
 * Fetches blueprint jackpots for the user's currency and site name, turns each pot into a ticker
 * item and hands the list to the base class. A reply with no data or pots yields an empty list,
 * which the base class treats as a soft failure and retries after back-off.
 */
package com.velnedex.core.jackpot.tickers

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.VentureUtils

import java.util.Random

class BlueprintJackpotTickerHandler(random: Random) : AbstractJackpotTickerHandler(random) {

    override fun syncJackpots() {
        val single = DefaultApiManager.getProgressiveBlueprintJackpot(
            UserProfileUtils.getCurrency(vc),
            VentureUtils.findVentureWebsiteName()
        )
            .map { response ->
                mutableListOf<JackpotItem>().apply {
                    // A missing name becomes an empty string, and the pot's amount sets both the
                    // target and the starting progress.
                    response.data?.pots?.forEach { fJackpot ->
                        add(
                            createJackpotItem(
                                gameName = fJackpot.name.orEmpty(),
                                gameSkin = "",
                                amount = fJackpot.amount,
                                id = fJackpot.id,
                                currency = fJackpot.currency
                            )
                        )
                    }
                }
            }
        // Any request error is treated as retryable, so the handler returns to IDLE and tries
        // again once the back-off delay passes.
        subscribe(
            single,
            { data ->
                syncSuccess(data)
            },
            { throwable ->
                syncFailed(throwable.message, true)
            }
        )
    }

    override fun getType(): JackpotTicker.Type = JackpotTicker.Type.TYPE_BLUEPRINT
}
