/*
 * Gson model of server time: timeStamp and utcTimeStamp as nullable Longs, plus shortName and
 * timeZone strings, all null by default.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class ServerTimeEnvelope (
  @SerializedName("shortName"    ) var shortName    : String? = null,
  @SerializedName("timeStamp"    ) var timeStamp    : Long?   = null,
  @SerializedName("timeZone"     ) var timeZone     : String? = null,
  @SerializedName("utcTimeStamp" ) var utcTimeStamp : Long?   = null

)
