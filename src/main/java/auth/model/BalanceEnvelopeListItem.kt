/*
 * One Gson-mapped balance entry: type, Float amount and currency code, each nullable and
 * defaulting to null.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class BalanceEnvelopeListItem (

  @SerializedName("balanceType"  ) var balanceType  : String? = null,
  @SerializedName("amount"       ) var amount       : Float?  = null,
  @SerializedName("currencyIso"  ) var currencyIso  : String? = null

)
