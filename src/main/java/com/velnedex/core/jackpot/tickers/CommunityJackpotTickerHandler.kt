/*
 * Fetches community jackpots by currency id, maps each progressive to a ticker item with its
 * description, and reports the result to the base class.
 */
package com.velnedex.core.jackpot.tickers

import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.jackpot.tickers.model.JackpotTicker
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.UserProfileUtils

import java.util.Random

import uk.co.elrara.android.boilerplate.utils.rx.ioUi

class CommunityJackpotTickerHandler(random: Random) : AbstractJackpotTickerHandler(random) {

    override fun syncJackpots() {
        val single = DefaultApiManager.getProgressiveCommunityJackpot(UserProfileUtils.getCurrencyId(CoreApplication.ventureConfiguration))
            .map { response ->
                mutableListOf<JackpotItem>().apply {
                    // A missing progressives list gives an empty result, and a null amount becomes
                    // 0.0, which createJackpotItem turns into a starting progress of 0.0.
                    response.progressives?.forEach { fJackpot ->
                        add(
                            createJackpotItem(
                                gameName = "",
                                gameSkin = "",
                                amount = fJackpot.amount?.toDouble() ?: 0.0,
                                id = fJackpot.id,
                                description = fJackpot.description
                            )
                        )
                    }
                }
            }
        // Only an error whose message contains CLIENT_ERROR is retryable; any other error,
        // including one with no message, leaves the ticker UNAVAILABLE.
        subscribe(
            single.ioUi(),
            { data ->
                syncSuccess(data)
            },
            { throwable ->
                syncFailed(throwable.message, (throwable.message?.contains("CLIENT_ERROR") ?: false))
            }
        )
    }

    override fun getType(): JackpotTicker.Type = JackpotTicker.Type.TYPE_COMMUNITY
}
