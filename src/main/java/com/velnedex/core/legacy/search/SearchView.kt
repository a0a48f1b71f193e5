/*
 * View contract through which SearchPresenter delivers the games that match a search term.
 */
package com.velnedex.core.legacy.search

import com.velnedex.core.legacy.network.model.CasinoGame
import com.velnedex.core.presenter.base.BaseView

interface SearchView: BaseView {

    fun loadGames(casinoGames: List<CasinoGame>)
}
