package app.messaging3

import yj.SerializedName

/**
 * The JSON key is "event", but here the property is named type, unlike the other message classes.
 */
data class TermsAndConditionsMessage(
  @SerializedName("event") val type: String?,
  @SerializedName("payload") val payload: TermsAndConditionsPayload?
)
