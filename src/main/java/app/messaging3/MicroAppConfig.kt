package app.messaging3

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null; memberId is an Int while partnerId is a String. isLegacyEnabled (the
 * responsible-gaming page's legacy mode) is off unless given.
 */
data class MicroAppConfig(
    @SerializedName("isLoggedIn") val isLoggedIn: Boolean,
    @SerializedName("gamingToken") val gamingToken: String,
    @SerializedName("memberId") val memberId: Int,
    @SerializedName("siteName") val siteName: String,
    @SerializedName("baseUrl") val baseUrl: String,
    @SerializedName("paymentsUrl") val paymentsUrl: String,
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("partnerId") val partnerId: String,
    @SerializedName("currencyIso") val currencyIso: String,
    @SerializedName("isLegacyEnabled") val isLegacyEnabled: Boolean = false,
)
