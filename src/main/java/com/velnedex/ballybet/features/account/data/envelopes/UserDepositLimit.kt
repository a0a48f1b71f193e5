/*
 * Holds the user's own deposit limit: its type, amount, remaining balance and reset timestamp, all
 * nullable.
 */
package com.velnedex.ballybet.features.account.data.envelopes

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class UserDepositLimit : Serializable {
	@SerializedName("type")
	private val type: String? = null
	@SerializedName("limit")
	private val limit: Int? = null
	/**
	 * Fractional, unlike limit, which is a whole number.
	 */
	@SerializedName("remainingBalance")
	private val remainingBalance: Double? = null
	@SerializedName("resetTimestamp")
	private val resetTimestamp: Long? = null

	override
	fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UserDepositLimit) return false

		if (type != other.type) return false
		if (limit != other.limit) return false
		// Casting to Any? makes Kotlin call Double.equals instead of the IEEE comparison it uses
		// for Double? operands. As a result NaN equals NaN while 0.0 and -0.0 differ, which
		// matches the Double.hashCode used below.
		if (remainingBalance as Any? != other.remainingBalance as Any?) return false
		if (resetTimestamp != other.resetTimestamp) return false

		return true
	}

	override
	fun hashCode(): Int {
		var result = type?.hashCode() ?: 0
		result = 31 * result + (limit?.hashCode() ?: 0)
		result = 31 * result + (remainingBalance?.hashCode() ?: 0)
		result = 31 * result + (resetTimestamp?.hashCode() ?: 0)
		return result
	}

	override
	fun toString(): String {
		return "UserDepositLimit(type=$type, limit=$limit, remainingBalance=$remainingBalance, resetTimestamp=$resetTimestamp)"
	}
}
