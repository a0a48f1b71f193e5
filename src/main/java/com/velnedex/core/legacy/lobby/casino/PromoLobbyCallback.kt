/*
 * Single-method callback that receives a CasinoPromotion through on404.
 */
package com.velnedex.core.legacy.lobby.casino

import com.velnedex.core.legacy.network.model.CasinoPromotion

interface PromoLobbyCallback {
    fun on404(promotion: CasinoPromotion)
}
