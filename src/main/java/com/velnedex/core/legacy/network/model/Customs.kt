/*
 * Customization settings: an enabled flag plus optional items per column and size.
 */
package com.velnedex.core.legacy.network.model

data class Customs(
    val enabled: Boolean,
    val itemsPerColumn: Int?,
    val size: CasinoGameSize?
)
