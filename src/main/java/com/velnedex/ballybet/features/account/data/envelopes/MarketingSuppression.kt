/*
 * Holds one flag read from the "marketing-suppressed" JSON key. It is true when the object comes
 * from the no-argument constructor and the key is absent.
 */
package com.velnedex.ballybet.features.account.data.envelopes

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class MarketingSuppression : Serializable {
	@SerializedName("marketing-suppressed")
	val marketingSuppressed: Boolean? = true
}
