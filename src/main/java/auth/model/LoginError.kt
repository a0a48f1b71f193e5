/*
 * Gson model of a login error: a string code plus optional LoginErrorData details.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class LoginError (

  @SerializedName("errorCode" ) var errorCode : String?         = null,
  @SerializedName("errorData" ) var errorData : LoginErrorData? = null

)
