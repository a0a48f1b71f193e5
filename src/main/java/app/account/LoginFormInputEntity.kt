/*
 * Login form input that Gson writes under the keys username and password, plus an optional
 * rememberMfaJwt.
 */
package app.account

import com.google.gson.annotations.SerializedName

data class LoginFormInputEntity(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("rememberMfaJwt") val rememberMfaJwt: String?
)
