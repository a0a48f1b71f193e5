/*
 * The stored member and its phone number as data classes, so copy() can change single fields and
 * equal field values compare equal. Only the terms and documents flags and phoneNumber are
 * non-null, so every envelope carries a phone entry.
 */
package com.velnedex.ballybet.shared.contracts.account

/** The signed-in member as LoginStorage keeps it (written by MemberRepository). */
data class MemberStorageEnvelope(
    val id: Int?,
    val emailVerified: String?,
    val thirdPartyToken: String?,
    val loggedIn: String?,
    val name: String?,
    val points: String?,
    val loginId: Int?,
    val error: List<String>?,
    val quickDepositEnabled: String?,
    val currencyId: Int?,
    val termsAndConditionsAccepted: Boolean,
    val documentsRequested: Boolean,
    val mfaOnboarding: Boolean?,
    val phoneNumber: PhoneNumberStorageEnvelope,
    val sessionIdentity: String?,
    val securityQuestions: List<String>?,
    val verificationId: String?,
    val rememberMfaJwt: String?,
)

data class PhoneNumberStorageEnvelope(
    val countryCode: Int,
    val number: String,
    val type: String,
)
