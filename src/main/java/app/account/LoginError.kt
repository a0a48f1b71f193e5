/*
 * Gson model of a login error: a code plus optional LoginErrorData.
 */
package app.account

import com.google.gson.annotations.SerializedName

data class LoginError(
    @SerializedName("errorCode") var errorCode: String?,
    @SerializedName("errorData") var errorData: LoginErrorData?
)
