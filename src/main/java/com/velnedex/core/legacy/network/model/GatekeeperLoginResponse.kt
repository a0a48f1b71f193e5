/*
 * Describes a login result with member name, session identity, phone number and optional MFA
 * challenge details.
 */
package com.velnedex.core.legacy.network.model

/**
 * Passes null for each of the eight LoginResponse constructor arguments, while its own name,
 * session and phone fields are required.
 */
class GatekeeperLoginResponse(
    val memberFirstName: String,
    val quickDepositEnabled: String?,
    val memberCurrencyId: Int?,
    val termsAndConditionsAccepted: Boolean,
    val documentsRequested: Boolean,
    val phoneNumber: PhoneNumber,
    val sessionIdentity: String,
    val securityQuestions: Array<String>?,
    val verificationId: String?,
    val mfaOnboarding: Boolean?,
    val challenge: LoginChallenge?,
    val rememberMfaJwt: String?
)
    : LoginResponse(null, null, null, null, null, null, null, null)
