/*
 * Holds the "min" and "max" values of one payment method's deposit limit, both nullable, with
 * equality and hashing based on those values.
 */
package com.velnedex.ballybet.features.account.data.envelopes

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class PaymentMethodLimit : Serializable {
	@SerializedName("min")
	private val minimum: Int? = null

	@SerializedName("max")
	private val maximum: Int? = null

	override
	fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PaymentMethodLimit) return false

		if (minimum != other.minimum) return false
		if (maximum != other.maximum) return false

		return true
	}

	override
	fun hashCode(): Int {
		var result = minimum?.hashCode() ?: 0
		result = 31 * result + (maximum?.hashCode() ?: 0)
		return result
	}

	override
	fun toString(): String {
		// The labels use the JSON names min and max, not the property names.
		return "PaymentMethodLimit(min=$minimum, max=$maximum)"
	}
}
