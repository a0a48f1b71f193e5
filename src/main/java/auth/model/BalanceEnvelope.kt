/*
 * Gson model of a wallet payload: an optional wallet id plus its balance entries, an empty list by
 * default.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class BalanceEnvelope (

  @SerializedName("walletId" ) var walletId : Int?                                  = null,
  @SerializedName("balances" ) var balances : List<BalanceEnvelopeListItem>         = arrayListOf()

)
