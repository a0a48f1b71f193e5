/*
 * Gson-mapped balance reply with a result code, balance and bonus as Float, an optional currency
 * ISO code and an optional error.
 */
package app.account

import com.google.gson.annotations.SerializedName

data class BalanceEntity(
    @SerializedName("code") val code: Int,
    @SerializedName("balance") val balance: Float,
    @SerializedName("bonus") val bonus: Float,
    @SerializedName("currencyIso") val currencyIso: String?,
    @SerializedName("error") val error: Throwable?
)
