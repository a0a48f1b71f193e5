package email

import com.google.gson.annotations.SerializedName

/** The email availability check's answer: whether an account already holds the email. */
class EmailVerificationResult(
    @SerializedName("existing") private val existing: Boolean?,
) {
    fun exists(): Boolean = existing == true
}
