package configmodel

/**
 * The registration form's shared config (RemoteSharedConfigMapper): the countries one may register
 * from, the nationalities, the payment lobby and whether promo and referral codes are on. Built
 * with no arguments it is the empty config a failed fetch falls back to.
 */
data class RemoteConfig(
    val paymentLobbyUrl: String? = null,
    val countries: List<CountryOption> = emptyList(),
    val supportedNationalities: List<RemoteCountryConfig>? = null,
    val isRafEnabled: Boolean = false,
    val isPromoEnabled: Boolean = false,
)

/** A country one may register from, by name and code, with the currencies it offers. */
data class CountryOption(
    val name: String,
    val code: String,
    val supportedCurrency: List<String>,
)

/** A nationality by name and ISO code. */
data class RemoteCountryConfig(
    val name: String,
    val isoCode: String,
)
