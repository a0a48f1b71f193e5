package otp

/** The member and site values the OTP setup page is started with (setUrlVars). */
data class OtpSetupVariables(
    val memberId: Int,
    val sessionToken: String,
    val siteName: String,
)
