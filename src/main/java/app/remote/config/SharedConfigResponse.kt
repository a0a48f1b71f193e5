package app.remote.config

import com.google.gson.annotations.SerializedName

/**
 * The registration server's shared config for a jurisdiction: the countries one may register
 * from with their currencies, the nationalities, the payment lobby and whether promo and referral
 * codes are on.
 */
data class SharedConfigResponse(
    @SerializedName("paymentLobbyUrl") val paymentLobbyUrl: String?,
    @SerializedName("countryList") val countryList: List<Country>,
    @SerializedName("nationalities") val nationalities: List<Nationality>?,
    @SerializedName("rafEnabled") val isRafEnabled: Boolean,
    @SerializedName("promoEnabled") val isPromoEnabled: Boolean,
) {
    data class Country(
        @SerializedName("name") val name: String,
        @SerializedName("value") val value: String,
        @SerializedName("supportedCurrencies") val supportedCurrencies: List<String>,
    )

    data class Nationality(
        @SerializedName("name") val name: String,
        @SerializedName("isoCode") val isoCode: String,
    )
}
