/*
 * Keeps the payload as a raw Gson JsonObject, so its fields stay untyped until read.
 */
package app.messaging3

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class PromotionMessage(
  @SerializedName("event") val event: String?,
  @SerializedName("payload") val payload: JsonObject?
)
