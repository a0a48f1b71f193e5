/*
 * Web component row for a casino game section. It gives the base web view holder a unique URL,
 * tile height, routing action and full page URL, all read from the section's web component data
 * and from the web component bucket on Lobby.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import android.view.ViewGroup

import com.velnedex.core.legacy.lobby.casino.routeGame
import com.velnedex.core.legacy.lobby.casino.unicorn.UnicornManager
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoGameSection

class WebComponentSectionHolder(parent: ViewGroup, unicornManager: UnicornManager, hackedViewType: Int) : WebComponentHolder(parent, unicornManager, hackedViewType) {
    private val lobby = Lobby

    fun getGame(element: Any?): CasinoGameSection = element as CasinoGameSection

    /**
     * The !! calls here and below throw if the section has no web component data or Lobby has no
     * web component bucket.
     */
    override fun getUniqueUrlInternal(element: Any): String? = getGame(element).webComponentData!!.location

    override fun getTileHeight(element: Any): Float = lobby.webComponentBucket!!.tallHeight.toFloat()

    override fun routingAction(element: Any): Boolean {
        return routeGame(
            getGame(element)
                .webComponentData!!
                .attributes["moreinfoname"] as String
        )
    }

    override fun getFullUrl(element: Any) =
        buildWebComponentUrl(
            getGame(element).webComponentData,
            lobby.webComponentBucket!!.breakpoint,
            null
        )
}
