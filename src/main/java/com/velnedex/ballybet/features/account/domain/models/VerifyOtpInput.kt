package com.velnedex.ballybet.features.account.domain.models

import auth.model.Challenge

/** One OTP verification: the verification it answers and the code typed in. */
data class VerifyOtpInput(
    val verificationId: String,
    val challenge: Challenge,
)
