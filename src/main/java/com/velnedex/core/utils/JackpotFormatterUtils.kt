/*
 * Writes the first jackpot's progress amount into a TextView, adding its currency code only when
 * it differs from the user's.
 */
package com.velnedex.core.utils

import android.widget.TextView

import com.velnedex.core.jackpot.tickers.model.JackpotItem
import com.velnedex.core.legacy.lobby.common.formatAmount
import com.velnedex.core.sdk.CoreApplication

object JackpotFormatterUtils {

    @JvmStatic
    fun format(
            jackpots: List<JackpotItem>,
            view: TextView) {

        // first() throws on an empty list, and only the first item is ever formatted.
        val jackpotCurrencyConversion = jackpots.first()
        val amount = jackpotCurrencyConversion.amountProgress.toString()

        if (UserProfileUtils.userMatchesJackpotCurrency(jackpotCurrencyConversion, CoreApplication.ventureConfiguration)) {
            view.formatAmount(amount)
        } else {
            view.formatAmount(amount, currency = jackpotCurrencyConversion.currencyIso)
        }
    }
}
