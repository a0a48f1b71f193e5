/*
 * Gson model of the context object carried by LoginResponseEnvelope; every field is nullable and
 * stays null when its key is absent.
 */
package auth.model

import com.google.gson.annotations.SerializedName

/**
 * The property postActionRequired reads the JSON key postActionsRequired, and lastLoggedInMillis
 * arrives as a String, not a number.
 */
data class ContextResponse (
  @SerializedName("memberId"           ) var memberId           : Int?          = null,
  @SerializedName("username"           ) var username           : String?       = null,
  @SerializedName("loginId"            ) var loginId            : String?       = null,
  @SerializedName("lastLoggedInMillis" ) var lastLoggedInMillis : String?       = null,
  @SerializedName("postActionsRequired") var postActionRequired : List<String>? = null,
  @SerializedName("reason"             ) var reason             : String?       = null,
  @SerializedName("verificationId"     ) var verificationId     : String?       = null,
  @SerializedName("mfaType"            ) var mfaType            : String?       = null,
  @SerializedName("securityQuestions"  ) var securityQuestions  : List<String>? = null,
  @SerializedName("fingerprintIdToken" ) var fingerprintIdToken : String?       = null
)
