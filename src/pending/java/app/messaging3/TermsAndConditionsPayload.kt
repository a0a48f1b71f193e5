package app.messaging3

import yj.SerializedName

/**
 * redirectTo is nullable, so callers must check it before using it.
 */
data class TermsAndConditionsPayload(
  @SerializedName("redirectTo") val redirectTo: String?
)
