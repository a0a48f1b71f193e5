/*
 * Gson model of a login reply combining a result string, a nullable ContextResponse and a
 * LoginError with its details.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class LoginResponseEnvelope (

  @SerializedName("authenticationResult" ) var authenticationResult : String,
  @SerializedName("context"              ) var context              : ContextResponse?,
  @SerializedName("error"                ) var error                : LoginError
)
