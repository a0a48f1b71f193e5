package app.currency

import sdk.SharedSdk
import java.util.Currency

/** The ISO code of the currency the member plays in. */
interface CurrencyApi {
    fun getCurrency(): String
}

/** The currency of the site's locale (the environment's). */
class LocaleCurrencyApi(private val sdk: SharedSdk) : CurrencyApi {
    override fun getCurrency(): String = Currency.getInstance(sdk.session.locale()).currencyCode
}
