/*
 * Runs keyword game searches for a SearchView. A blank term answers at once with an empty list.
 * Otherwise the DAO query is handed to the base presenter's subscribe under a progress key,
 * matching games go to the view, and errors are only logged.
 */
package com.velnedex.core.legacy.search

import android.text.TextUtils
import com.velnedex.core.data.dao.IGameDataDAO
import com.velnedex.core.data.sync.GameDataStoreManager
import com.velnedex.core.presenter.base.BasePresenter
import uk.co.elrara.android.boilerplate.Boilerplate

class SearchPresenter(view: SearchView) : BasePresenter<SearchView>(view) {

    companion object {
        /**
         * Progress key passed to subscribe for the keyword search.
         */
        private const val PROGRESS_FIND_GAMES = "key.find.games"
    }

    private val dataDao: IGameDataDAO = GameDataStoreManager.getDataDAO()

    fun searchGame(searchTerm: String, navVariant: String?) {
        if (TextUtils.isEmpty(searchTerm.trim())) {
            // a blank search term yields no games without querying the database
            view?.loadGames(emptyList())
        } else {
            subscribe(PROGRESS_FIND_GAMES,
                dataDao.findGamesByKeyword(searchTerm, navVariant),
                onSuccess = { view?.loadGames(it) },
                onError = { Boilerplate.logger.e(this, it) })
        }

    }

}
