package com.velnedex.core.legacy.network.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for resending OTP
 */
data class ResendOTPRequest(
    @SerializedName("resendOtpJwt")
    val resendOtpJwt: String,
    @SerializedName("verificationId")
    val verificationId: String
)
