package com.velnedex.ballybet.features.account.domain.entities

import com.google.gson.annotations.SerializedName

/**
 * The OTP challenge a login answer carries: its type, the phone's last digits and the JWT that
 * asks for a new code.
 */
data class LoginChallengeResponseEntity(
    @SerializedName("type") val type: String?,
    @SerializedName("phoneLastDigits") val phoneLastDigits: String?,
    @SerializedName("resendOtpJwt") val resendOtpJwt: String?,
)
