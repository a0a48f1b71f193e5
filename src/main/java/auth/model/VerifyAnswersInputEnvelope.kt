/*
 * Gson-mapped envelope that pairs a verification id with its list of answer envelopes.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class VerifyAnswersInputEnvelope(
    @SerializedName("answers")
    val answers: List<VerifyAnswersAnswerEnvelope>,
    @SerializedName("verificationId")
    val verificationId: String,
)
