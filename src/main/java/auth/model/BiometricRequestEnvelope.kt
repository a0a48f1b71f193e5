/*
 * Gson request body with a required fingerprintIdToken and a nullable rememberMfaJwt.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class BiometricRequestEnvelope (

  @SerializedName("fingerprintIdToken" ) val fingerprintIdToken : String,
  @SerializedName("rememberMfaJwt"     ) val rememberMfaJwt     : String?

)
