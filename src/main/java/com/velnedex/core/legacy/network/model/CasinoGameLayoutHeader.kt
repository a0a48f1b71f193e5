/*
 * Holds one flag that turns a section layout's header on or off.
 */
package com.velnedex.core.legacy.network.model

data class CasinoGameLayoutHeader(val enabled: Boolean)
