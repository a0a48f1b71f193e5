/*
 * Holds Gson-parsed "existing" and "suggestions". Suggestions is nullable, so a missing list
 * arrives as null.
 */
package username

import com.google.gson.annotations.SerializedName

data class VerifyUsernameResponse(
    @SerializedName("existing") var existing: Boolean,
    @SerializedName("suggestions") var suggestions: List<String>?
)
