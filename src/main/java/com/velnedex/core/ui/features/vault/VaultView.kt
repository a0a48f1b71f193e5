/*
 * Callbacks through which VaultPresenter delivers progress state, errors, the toolbar's signed-in
 * state and the finished tiles.
 */
package com.velnedex.core.ui.features.vault

import com.velnedex.core.legacy.network.model.LobbyTile
import com.velnedex.core.presenter.base.BaseView

interface VaultView : BaseView {
    fun onError(exception: String?)
    fun onUpdateToolbarHeader(signedIn: Boolean)
    fun onLoadTiles(tiles: List<LobbyTile>)
    fun showProgress(show: Boolean)
}
