/*
 * Holds a login challenge's type, its trailing phone digits and a resend token.
 */
package com.velnedex.core.legacy.network.model

class LoginChallenge(
    val type: String,
    val phoneLastDigits: String,
    val resendOtpJwt: String
)
