/*
 * Gson model wrapping one nullable "url" string; W2GMessage uses it as payload.
 */
package app.messaging3

import com.google.gson.annotations.SerializedName

data class Payload(
  @SerializedName("url") val url: String?
)
