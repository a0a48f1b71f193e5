/*
 * OTP verification request for Gson; both fields default to null, and SerializedName fixes their
 * JSON keys.
 */
package com.velnedex.core.legacy.network.model

import com.google.gson.annotations.SerializedName

data class LoginVerifyOTPRequest(
    @SerializedName("challenge")
    val challenge: Challenge? = null,

    @SerializedName("verificationId")
    val verificationId: String? = null,
)
