/*
 * Formats an amount as a price, using the session locale for layout and CurrencyApi's currency
 * code for the symbol.
 */
package app.api.mapper

import app.currency.CurrencyApi
import sdk.SharedSdk
import java.text.NumberFormat
import java.util.Currency

class CurrencyFormatter(
    private val sdk: SharedSdk,
    private val currencyApi: CurrencyApi,
) {

    fun formatPrice(amount: Float): String {
        val nf = NumberFormat.getCurrencyInstance(sdk.session.locale())
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        nf.currency = Currency.getInstance(currencyApi.getCurrency())

        return nf.format(amount)
    }
}
