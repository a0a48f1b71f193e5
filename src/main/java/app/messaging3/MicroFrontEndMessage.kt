/*
 * Gson model of a JSON message: nullable event name plus MicroFrontEndPayload.
 */
package app.messaging3

import com.google.gson.annotations.SerializedName

data class MicroFrontEndMessage(
  @SerializedName("event") val event: String?,
  @SerializedName("payload") val payload: MicroFrontEndPayload?
)
