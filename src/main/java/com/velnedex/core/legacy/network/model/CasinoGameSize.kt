/*
 * Holds a game tile's size flags, one for wide and one for tall.
 */
package com.velnedex.core.legacy.network.model

data class CasinoGameSize(val wide: Boolean, val tall: Boolean)
