/*
 * Holds quick-deposit settings: saved payment accounts, currency code, per-method merchant limits,
 * preset amount buttons and the user's own limit. Equality and hashing pass through the nested
 * MerchantDepositLimit and UserDepositLimit types, so comparison is structural all the way down.
 */
package com.velnedex.ballybet.features.account.data.envelopes

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class QuickDepositEnvelope : Serializable {
	/**
	 * Elements are untyped, so Gson builds them as generic maps, lists, strings or Doubles, and
	 * equality compares those structures.
	 */
	@SerializedName("paymentAccountList")
	private val paymentAccountList: List<Any?>? = null
	@SerializedName("currencyIsoCode")
	private val currencyIsoCode: String? = null
	@SerializedName("merchantDepositLimits")
	private val merchantDepositLimits: MerchantDepositLimit? = null
	/**
	 * Amounts are whole numbers. Order matters for equality, so the same buttons in a different
	 * order count as a different list.
	 */
	@SerializedName("quickAmountButtons")
	private val quickAmountButtons: List<Int>? = null
	@SerializedName("userDepositLimits")
	private val userDepositLimits: UserDepositLimit? = null

	override
	fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is QuickDepositEnvelope) return false

		if (paymentAccountList != other.paymentAccountList) return false
		if (currencyIsoCode != other.currencyIsoCode) return false
		if (merchantDepositLimits != other.merchantDepositLimits) return false
		if (quickAmountButtons != other.quickAmountButtons) return false
		if (userDepositLimits != other.userDepositLimits) return false

		return true
	}

	override
	fun hashCode(): Int {
		var result = paymentAccountList?.hashCode() ?: 0
		result = 31 * result + (currencyIsoCode?.hashCode() ?: 0)
		result = 31 * result + (merchantDepositLimits?.hashCode() ?: 0)
		result = 31 * result + (quickAmountButtons?.hashCode() ?: 0)
		result = 31 * result + (userDepositLimits?.hashCode() ?: 0)
		return result
	}

	override
	fun toString(): String {
		return "QuickDepositEnvelope(paymentAccountList=$paymentAccountList, currencyIsoCode=$currencyIsoCode, merchantDepositLimits=$merchantDepositLimits, quickAmountButtons=$quickAmountButtons, userDepositLimits=$userDepositLimits)"
	}
}
