/*
 * Gson item pairing a declared non-null answer with its question text.
 */
package auth.model

import com.google.gson.annotations.SerializedName

data class VerifyAnswersAnswerEnvelope (

  @SerializedName("answer"   ) val answer: String,
  @SerializedName("question" ) val question: String

)
