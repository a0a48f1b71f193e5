package suggestion

import com.google.gson.annotations.SerializedName

/** The personal details the username suggestion request sends in its body. */
data class SuggestionRequestBody(
    @SerializedName("email") val email: String,
    @SerializedName("firstname") val firstname: String,
    @SerializedName("surname") val surname: String,
    @SerializedName("dateOfBirth") val dateOfBirth: String,
)
