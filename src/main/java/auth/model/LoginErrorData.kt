/*
 * Gson details nested in LoginError, all null by default; remainingAttempts is an Int, and
 * closureEndDate stays a raw String.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class LoginErrorData (

  @SerializedName("remainingAttempts" ) var remainingAttempts : Int?    = null,
  @SerializedName("blockReason"       ) var blockReason       : String? = null,
  @SerializedName("closureCode"       ) var closureCode       : String? = null,
  @SerializedName("closureEndDate"    ) var closureEndDate    : String? = null

)
