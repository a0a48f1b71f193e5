/*
 * Gson-mapped registration reply carrying a nullable member id and status.
 */
package registration

import com.google.gson.annotations.SerializedName

data class RegisterUserResponse(
    @SerializedName("memberId")
    val memberId: Int?,
    @SerializedName("status")
    val status: String?,
)
