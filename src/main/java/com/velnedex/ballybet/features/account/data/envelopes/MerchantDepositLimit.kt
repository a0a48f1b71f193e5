/*
 * Groups deposit limits by payment method, each parsed from an upper-case JSON key into a
 * PaymentMethodLimit. Equality, hashing and toString delegate to PaymentMethodLimit for all five
 * entries. Two instances therefore match only when every method's min and max match.
 */
package com.velnedex.ballybet.features.account.data.envelopes

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class MerchantDepositLimit : Serializable {
	/**
	 * Null when the response has no entry for this method. A missing entry and one set explicitly
	 * to null compare equal.
	 */
	@SerializedName("PAYPAL")
	private val paypal: PaymentMethodLimit? = null
	@SerializedName("PAYSAFECARD")
	private val paySafeCard: PaymentMethodLimit? = null
	@SerializedName("CARD")
	private val card: PaymentMethodLimit? = null
	@SerializedName("NETELLER")
	private val neteller: PaymentMethodLimit? = null
	@SerializedName("MONEYBOOKERS")
	private val moneyBookers: PaymentMethodLimit? = null

	override
	fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MerchantDepositLimit) return false

		if (paypal != other.paypal) return false
		if (paySafeCard != other.paySafeCard) return false
		if (card != other.card) return false
		if (neteller != other.neteller) return false
		if (moneyBookers != other.moneyBookers) return false

		return true
	}

	override
	fun hashCode(): Int {
		var result = paypal?.hashCode() ?: 0
		result = 31 * result + (paySafeCard?.hashCode() ?: 0)
		result = 31 * result + (card?.hashCode() ?: 0)
		result = 31 * result + (neteller?.hashCode() ?: 0)
		result = 31 * result + (moneyBookers?.hashCode() ?: 0)
		return result
	}

	override
	fun toString(): String {
		return "MerchantDepositLimit(paypal=$paypal, paySafeCard=$paySafeCard, card=$card, neteller=$neteller, moneyBookers=$moneyBookers)"
	}
}
