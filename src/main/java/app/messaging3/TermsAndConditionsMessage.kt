/*
 * Maps the JSON key "event" onto a property named type; payload may be null.
 */
package app.messaging3

import com.google.gson.annotations.SerializedName

data class TermsAndConditionsMessage(
  @SerializedName("event") val type: String?,
  @SerializedName("payload") val payload: TermsAndConditionsPayload?
)
