/*
 * Gson-mapped JSON object carrying a single string "event", declared non-null.
 */
package app.messaging3

import com.google.gson.annotations.SerializedName

data class MicroAppEvent(
  @SerializedName("event") val event: String
)
