/*
 * Gson response holding a nullable fingerprintIdToken, which stays null when the JSON omits it.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class BiometricResponseEnvelope (

  @SerializedName("fingerprintIdToken" ) var fingerprintIdToken : String? = null

)
