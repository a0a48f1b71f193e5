/*
 * Lets a carousel holder report a section, possibly null, as empty so it can be removed.
 */
package com.velnedex.core.legacy.lobby.casino.callback

import com.velnedex.core.legacy.network.model.CasinoGameSection

interface CarouselHolderCallback {
    fun removeEmptyCarousel(section: CasinoGameSection?)
}
