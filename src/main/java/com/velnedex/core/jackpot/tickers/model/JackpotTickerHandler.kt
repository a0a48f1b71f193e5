/*
 * Adds control calls to a ticker. reset defaults exit to false.
 */
package com.velnedex.core.jackpot.tickers.model

interface JackpotTickerHandler : JackpotTicker {

    fun updateJackpotTicker()

    fun reset(exit: Boolean = false)
}
