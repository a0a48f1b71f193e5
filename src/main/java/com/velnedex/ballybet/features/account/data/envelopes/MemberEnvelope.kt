/*
 * Carries the member record from account responses. Gson maps each JSON key to the property of the
 * same name. Every property has a private setter, so values arrive only through deserialization
 * and callers can only read them. Equality, hashing and toString cover all twenty properties, so
 * two envelopes match only when every field matches, including the list contents, the phone number
 * and the challenge.
 */
package com.velnedex.ballybet.features.account.data.envelopes

import com.velnedex.ballybet.features.account.domain.entities.LoginChallengeResponseEntity

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class MemberEnvelope : Serializable {
	@SerializedName("memberId")
	var memberId: Int? = null
		private set
	/**
	 * Kept as text rather than a Boolean, as are points and quickDepositEnabled, so callers must
	 * parse or compare the raw string themselves.
	 */
	@SerializedName("emailVerified")
	var emailVerified: String? = null
		private set
	@SerializedName("thirdPartyGamingToken")
	var thirdPartyGamingToken: String? = null
		private set
	/**
	 * Stored as text exactly as received; nothing in this class converts it to a numeric time.
	 */
	@SerializedName("lastLoggedInMillis")
	var lastLoggedInMillis: String? = null
		private set
	@SerializedName("username")
	var username: String? = null
		private set
	@SerializedName("points")
	var points: String? = null
		private set
	@SerializedName("loginId")
	var loginId: String? = null
		private set
	/**
	 * Null when the key is absent. Under equals, null differs from an empty list.
	 */
	@SerializedName("error")
	var error: List<String>? = null
		private set
	@SerializedName("quickDepositEnabled")
	var quickDepositEnabled: String? = null
		private set
	@SerializedName("memberCurrencyId")
	var memberCurrencyId: Int? = null
		private set
	/**
	 * Unlike the other flags, this one is non-null and starts as false. An absent key therefore
	 * reads as false rather than null when the no-argument constructor runs; the same holds for
	 * documentsRequested.
	 */
	@SerializedName("termsAndConditionsAccepted")
	var termsAndConditionsAccepted = false
		private set
	@SerializedName("documentsRequested")
	var documentsRequested = false
		private set
	/**
	 * Nullable, so it can be in three states: true, false, or null when the response omits it.
	 */
	@SerializedName("mfaOnboarding")
	var mfaOnboarding: Boolean? = null
		private set
	@SerializedName("phoneNumber")
	var phoneNumber: PhoneNumberEnvelope? = null
		private set
	@SerializedName("sessionIdentity")
	var sessionIdentity: String? = null
		private set
	@SerializedName("securityQuestions")
	var securityQuestions: List<String>? = null
		private set
	@SerializedName("verificationId")
	var verificationId: String? = null
		private set
	@SerializedName("challenge")
	var challenge: LoginChallengeResponseEntity? = null
		private set
	@SerializedName("rememberMfaJwt")
	var rememberMfaJwt: String? = null
		private set
	@SerializedName("fingerprintTokenId")
	var fingerprintTokenId: String? = null
		private set

	/**
	 * Compares fields in declaration order and returns at the first mismatch. Lists are compared
	 * element by element, and nested types use their own equals.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MemberEnvelope) return false

		if (memberId != other.memberId) return false
		if (emailVerified != other.emailVerified) return false
		if (thirdPartyGamingToken != other.thirdPartyGamingToken) return false
		if (lastLoggedInMillis != other.lastLoggedInMillis) return false
		if (username != other.username) return false
		if (points != other.points) return false
		if (loginId != other.loginId) return false
		if (error != other.error) return false
		if (quickDepositEnabled != other.quickDepositEnabled) return false
		if (memberCurrencyId != other.memberCurrencyId) return false
		if (termsAndConditionsAccepted != other.termsAndConditionsAccepted) return false
		if (documentsRequested != other.documentsRequested) return false
		if (mfaOnboarding != other.mfaOnboarding) return false
		if (phoneNumber != other.phoneNumber) return false
		if (sessionIdentity != other.sessionIdentity) return false
		if (securityQuestions != other.securityQuestions) return false
		if (verificationId != other.verificationId) return false
		if (challenge != other.challenge) return false
		if (rememberMfaJwt != other.rememberMfaJwt) return false
		if (fingerprintTokenId != other.fingerprintTokenId) return false

		return true
	}

	/**
	 * Folds in the same twenty fields that equals checks, using the multiplier 31 and 0 for each
	 * null, so equal envelopes always hash equally. A false Boolean still adds its own non-zero
	 * hash, unlike a null.
	 */
	override fun hashCode(): Int {
		var result = memberId?.hashCode() ?: 0
		result = 31 * result + (emailVerified?.hashCode() ?: 0)
		result = 31 * result + (thirdPartyGamingToken?.hashCode() ?: 0)
		result = 31 * result + (lastLoggedInMillis?.hashCode() ?: 0)
		result = 31 * result + (username?.hashCode() ?: 0)
		result = 31 * result + (points?.hashCode() ?: 0)
		result = 31 * result + (loginId?.hashCode() ?: 0)
		result = 31 * result + (error?.hashCode() ?: 0)
		result = 31 * result + (quickDepositEnabled?.hashCode() ?: 0)
		result = 31 * result + (memberCurrencyId?.hashCode() ?: 0)
		result = 31 * result + termsAndConditionsAccepted.hashCode()
		result = 31 * result + documentsRequested.hashCode()
		result = 31 * result + (mfaOnboarding?.hashCode() ?: 0)
		result = 31 * result + (phoneNumber?.hashCode() ?: 0)
		result = 31 * result + (sessionIdentity?.hashCode() ?: 0)
		result = 31 * result + (securityQuestions?.hashCode() ?: 0)
		result = 31 * result + (verificationId?.hashCode() ?: 0)
		result = 31 * result + (challenge?.hashCode() ?: 0)
		result = 31 * result + (rememberMfaJwt?.hashCode() ?: 0)
		result = 31 * result + (fingerprintTokenId?.hashCode() ?: 0)
		return result
	}

	/**
	 * Prints every field, and nested values appear through their own toString.
	 */
	override fun toString(): String {
		return "MemberEnvelope(memberId=$memberId, emailVerified=$emailVerified, thirdPartyGamingToken=$thirdPartyGamingToken, lastLoggedInMillis=$lastLoggedInMillis, username=$username, points=$points, loginId=$loginId, error=$error, quickDepositEnabled=$quickDepositEnabled, memberCurrencyId=$memberCurrencyId, termsAndConditionsAccepted=$termsAndConditionsAccepted, documentsRequested=$documentsRequested, mfaOnboarding=$mfaOnboarding, phoneNumber=$phoneNumber, sessionIdentity=$sessionIdentity, securityQuestions=$securityQuestions, verificationId=$verificationId, challenge=$challenge, rememberMfaJwt=$rememberMfaJwt, fingerprintTokenId=$fingerprintTokenId)"
	}
}
