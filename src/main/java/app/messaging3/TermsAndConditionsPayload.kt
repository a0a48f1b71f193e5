/*
 * Gson model holding one nullable "redirectTo" string from a JSON payload.
 */
package app.messaging3

import com.google.gson.annotations.SerializedName

data class TermsAndConditionsPayload(
  @SerializedName("redirectTo") val redirectTo: String?
)
