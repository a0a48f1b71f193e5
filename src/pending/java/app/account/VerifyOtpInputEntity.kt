package app.account

import com.velnedex.ballybet.features.account.domain.models.Challenge

/**
 * Both the challenge and its verificationId are required to build this.
 */
data class VerifyOtpInputEntity(
    val challenge: Challenge,
    val verificationId: String,
)
