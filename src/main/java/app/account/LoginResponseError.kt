/*
 * Wraps the LoginError that Gson reads from the JSON key error.
 */
package app.account

import com.google.gson.annotations.SerializedName

data class LoginResponseError(
    @SerializedName("error") var error: LoginError
)
