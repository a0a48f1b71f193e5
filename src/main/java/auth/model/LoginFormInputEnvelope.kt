/*
 * Gson login request body: a required username and password plus a nullable rememberMfaJwt, which
 * default Gson leaves out of the JSON when null.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class LoginFormInputEnvelope (

  @SerializedName("username"       ) val username       : String,
  @SerializedName("password"       ) val password       : String,
  @SerializedName("rememberMfaJwt" ) val rememberMfaJwt : String?

)
