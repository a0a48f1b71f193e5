/*
 * Holds one ticker entry. The amount fields and skipUpdateBound are mutable, so an item can change
 * in place. The name, id, description and currency may be null.
 */
package com.velnedex.core.jackpot.tickers.model

data class JackpotItem(val gameName: String? = null,
                        val gameSkin: String? = null,
                        var amountValue: Double,
                        var amountProgress: Double,
                        var skipUpdateBound: Int = 0,
                        val jackpotId: String? = null,
                        val description: String? = null,
                        val currencyIso: String? = null)
