/*
 * Gson model of a member call's result: a success flag plus a login exception.
 */
package app.login

import com.velnedex.ballybet.shared.models.exception.LoginException
import com.google.gson.annotations.SerializedName

data class MemberResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("exception")
    val exception: LoginException
)
