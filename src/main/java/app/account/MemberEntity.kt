/*
 * Carries member account data, with many values such as emailVerified, points, quickDepositEnabled
 * and lastLoggedInMillis held as nullable strings rather than typed values.
 */
package app.account

import com.velnedex.ballybet.features.account.domain.entities.LoginChallengeResponseEntity

/**
 * Only termsAndConditionsAccepted, documentsRequested and phoneNumber are non-null; every other
 * field may be null, including the login challenge and remember tokens.
 */
data class MemberEntity(
    val memberId: Int?,
    val emailVerified: String?,
    val thirdPartyGamingToken: String?,
    val lastLoggedInMillis: String?,
    val username: String?,
    val points: String?,
    val loginId: String?,
    val error: List<String>?,
    val quickDepositEnabled: String?,
    val memberCurrencyId: Int?,
    val termsAndConditionsAccepted: Boolean,
    val documentsRequested: Boolean,
    val mfaOnboarding: Boolean?,
    val phoneNumber: PhoneNumber,
    val sessionIdentity: String?,
    val securityQuestions: List<String>?,
    val verificationId: String?,
    val challenge: LoginChallengeResponseEntity?,
    val rememberMfaJwt: String?,
    val fingerprintTokenId: String?
)
