/*
 * Pairs a nullable event name with a nullable Payload holding a url.
 */
package app.messaging3

import com.google.gson.annotations.SerializedName

data class W2GMessage(
  @SerializedName("event") val event: String?,
  @SerializedName("payload") val payload: Payload?
)
