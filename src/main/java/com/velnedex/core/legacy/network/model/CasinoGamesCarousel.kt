/*
 * Holds carousel options, filling each null constructor argument with a default.
 */
package com.velnedex.core.legacy.network.model

class CasinoGamesCarousel(
    withHover: Boolean? = null,
    customs: Customs? = null,
    settings: Settings? = null
) {
    /**
     * Hover is on unless the caller passes false.
     */
    var withHover: Boolean = withHover?: true
    var customs: Customs = customs?: Customs(true,1, CasinoGameSize(false,true))
    var settings: Settings = settings?: Settings()
}
