/*
 * Gson-mapped result of an offer code check. Fields absent from the JSON keep their defaults, so
 * valid, isPromo and isRaf fall back to false.
 */
package offer.code

import com.google.gson.annotations.SerializedName

data class VerifyOfferCodeResponse(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("valid")
    var valid: Boolean = false,

    @SerializedName("rewardDescription")
    var rewardDescription: String? = null,

    @SerializedName("message")
    var errorMessageKey: String? = null,

    @SerializedName("promo")
    var isPromo: Boolean = false,

    @SerializedName("raf")
    var isRaf: Boolean = false,
)
