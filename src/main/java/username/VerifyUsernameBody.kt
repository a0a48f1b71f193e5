/*
 * Carries a username and venture name, serialized by Gson under the keys shown.
 */
package username

import com.google.gson.annotations.SerializedName

data class VerifyUsernameBody(
    @SerializedName("username") val username: String,
    @SerializedName("ventureName") val ventureName: String
)
