/*
 * Contract through which the presenter hands the view either a finished tile list or an error
 * message.
 */
package com.velnedex.core.legacy.lobby.promotions

import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.presenter.base.BaseView

interface CasinoPromotionsView : BaseView {
    fun updatePromotions(tiles: List<LobbyTile>)
    fun loadError(message: String)
}
