/*
 * Holds one balance entry by type, with a nullable amount and ISO currency code.
 */
package com.velnedex.core.legacy.network.model

data class Balance(val balanceType: String?, val amount: Float?, val currencyIso: String?)
