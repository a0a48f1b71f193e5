package app.messaging3

import xj.JsonObject
import yj.SerializedName

/**
 * The payload stays a JsonObject, not a typed class like the other messages' payloads.
 */
data class PromotionMessage(
  @SerializedName("event") val event: String?,
  @SerializedName("payload") val payload: JsonObject?
)
