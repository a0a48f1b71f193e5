package validation

import com.google.gson.annotations.SerializedName

/** One validation key's rules as the server's validation-rules list gives them for a jurisdiction. */
data class ValidationRule(
    @SerializedName("name") val name: String,
    @SerializedName("rules") val rules: List<FieldValidationRule>,
)
