/*
 * Carries the fallback payment method and reason returned when quick-deposit account details fail.
 * It can turn the raw method string into a QuickDepositAccountDetailsFallbackType when asked.
 */
package com.velnedex.ballybet.features.account.data.envelopes

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class QuickDepositAccountDetailsErrorEnvelope : Serializable {
	@SerializedName("fallbackPaymentMethod")
	private val fallbackPaymentMethod: String? = null
	@SerializedName("fallbackPaymentReason")
	private val fallbackPaymentReason: String? = null

	/**
	 * Scans the enum constants for one whose value equals the raw string exactly. Returns null
	 * when the key was absent or no constant matches.
	 */
	fun getFallbackPaymentMethod(): QuickDepositAccountDetailsFallbackType? = fallbackPaymentMethod?.let {
		QuickDepositAccountDetailsFallbackType.values()
			.firstOrNull { type -> type.value == it }
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is QuickDepositAccountDetailsErrorEnvelope) return false

		// Compares the raw strings, so two envelopes with different unrecognised methods are
		// unequal even though both map to null above.
		if (fallbackPaymentMethod != other.fallbackPaymentMethod) return false
		if (fallbackPaymentReason != other.fallbackPaymentReason) return false

		return true
	}

	override fun hashCode(): Int {
		var result = fallbackPaymentMethod?.hashCode() ?: 0
		result = 31 * result + (fallbackPaymentReason?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "QuickDepositAccountDetailsErrorEnvelope(fallbackPaymentMethod=$fallbackPaymentMethod, fallbackPaymentReason=$fallbackPaymentReason)"
	}
}
