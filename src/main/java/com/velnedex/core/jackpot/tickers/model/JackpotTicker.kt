/*
 * Describes a jackpot ticker as callers see it: its type, its current items, and listener
 * registration. Both subscribe and unsubscribe report their outcome as a Boolean.
 */
package com.velnedex.core.jackpot.tickers.model

interface JackpotTicker {

    enum class State {
        IDLE,
        SYNCING,
        RUNNING,
        UNAVAILABLE
    }

    /**
     * typeName holds each type's string form.
     */
    enum class Type(val typeName: String) {
        TYPE_PROGRESSIVE("PROGRESSIVE"),
        TYPE_COMMUNITY("COMMUNITY"),
        TYPE_RED_TIGER("RED_TIGER"),
        TYPE_BLUEPRINT("BLUEPRINT")
    }

    fun getType(): Type

    fun getJackpotItems(): List<JackpotItem>

    fun subscribe(listener: OnTickerUpdateListener): Boolean

    fun unsubscribe(listener: OnTickerUpdateListener): Boolean
}
