package com.velnedex.ballybet.features.account.domain.models

import com.google.gson.annotations.SerializedName

/**
 * Asks for a new OTP code for a pending login: the challenge's resend JWT and its verification id.
 */
data class ResendOtpRequest(
    @SerializedName("resendOtpJwt") val resendOtpJwt: String,
    @SerializedName("verificationId") val verificationId: String,
)
