package email

import com.google.gson.annotations.SerializedName

/** The email availability check's request body. */
data class EmailVerificationBody(
    @SerializedName("email") val email: String,
    @SerializedName("ventureName") val ventureName: String,
    @SerializedName("jurisdiction") val jurisdiction: String,
)
