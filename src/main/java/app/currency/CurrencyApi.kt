package app.currency

import sdk.SharedSdk
import java.util.Currency
import java.util.Locale

/** The ISO code of the currency the member plays in. */
interface CurrencyApi {
    fun getCurrency(): String
}

/** The currency of the site's locale (the environment's); a locale with no country, the device's. */
class LocaleCurrencyApi(private val sdk: SharedSdk) : CurrencyApi {
    override fun getCurrency(): String =
        Currency.getInstance(sdk.session.locale().takeIf { it.country.isNotEmpty() } ?: Locale.getDefault()).currencyCode
}
