/*
 * Receives a ticker, its items and an orientation-change flag.
 */
package com.velnedex.core.jackpot.tickers.model

interface OnTickerUpdateListener {

    fun onTickerUpdate(ticker: JackpotTicker, items: List<JackpotItem>, orientationChange: Boolean)
}
