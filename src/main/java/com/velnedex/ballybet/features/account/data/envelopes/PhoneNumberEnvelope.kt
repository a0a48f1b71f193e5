/*
 * Describes a phone number by its id, number and type, with equality and hashing over all three
 * fields.
 */
package com.velnedex.ballybet.features.account.data.envelopes

import java.io.Serializable

// The id argument is ignored; every instance starts out empty.
class PhoneNumberEnvelope(
    id: Int = 0,
) : Serializable {
	val id: Int = 0
	val number: String = ""
	val type: String = ""

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PhoneNumberEnvelope) return false

		if (id != other.id) return false
		if (number != other.number) return false
		if (type != other.type) return false

		return true
	}

	override
	fun hashCode(): Int {
		// Seeds the hash with the id directly, then folds in number and type with the multiplier
		// 31, matching the fields that equals checks.
		var result = id
		result = 31 * result + number.hashCode()
		result = 31 * result + type.hashCode()
		return result
	}

	override fun toString(): String {
		return "PhoneNumberEnvelope(id=$id, number=$number, type=$type)"
	}
}
