/*
 * Callbacks the lobby presenter uses to drive the home screen: progress, errors, header refresh by
 * sign-in state, and delivery of loaded categories and tiles.
 */
package com.velnedex.core.legacy.lobby.home

import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.legacy.network.model.categories.Category
import com.velnedex.core.presenter.base.BaseView

interface LobbyHomeView : BaseView {
    fun updateProgressState(progressing: Boolean)
    fun onLoadLobbyTiles(newItems: List<LobbyTile>)
    fun onError(message: String?)
    fun onUpdateLobbyContent(isLoggedIn: Boolean)
    fun onLoadCategories(newItems: List<Category>)
}
