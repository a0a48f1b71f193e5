/*
 * Request body for OTP verification. The caller builds it with a non-null challenge and
 * verification id, and Gson writes them under the keys "challenge" and "verificationId".
 */
package com.velnedex.ballybet.features.account.data.envelopes

import auth.model.Challenge

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class VerifyOtpInputEnvelope(
	@SerializedName("challenge") private val challenge: Challenge,
	@SerializedName("verificationId") private val verificationId: String,
) : Serializable {

	override
	fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is VerifyOtpInputEnvelope) return false

		if (challenge != other.challenge) return false
		if (verificationId != other.verificationId) return false

		return true
	}

	override
	fun hashCode(): Int {
		// Both fields are non-null, so their hashes are combined directly without null checks.
		var result = challenge.hashCode()
		result = 31 * result + verificationId.hashCode()
		return result
	}

	override
	fun toString(): String {
		return "VerifyOtpInputEnvelope(challenge=$challenge, verificationId=$verificationId)"
	}
}
