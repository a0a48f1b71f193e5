/*
 * Pairs an auth Challenge with its verification id for OTP checks.
 */
package app.account

import auth.model.Challenge

data class VerifyOtpInputEntity(
    val challenge: Challenge,
    val verificationId: String,
)
