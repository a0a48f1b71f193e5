/*
 * Gson model of login error details; every field is nullable, and the closure end date stays an
 * unparsed string.
 */
package app.account

import com.google.gson.annotations.SerializedName

data class LoginErrorData(
    @SerializedName("remainingAttempts") var remainingAttempts: Int?,
    @SerializedName("blockReason") var blockReason: String?,
    @SerializedName("closureCode") var closureCode: String?,
    @SerializedName("closureEndDate") var closureEndDate: String?
)
