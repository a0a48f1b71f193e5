/*
 * Fetches game details for gameName as soon as a view attaches, then passes the view either the
 * details or an error message.
 */
package com.velnedex.core.legacy.lobby.casino

import com.velnedex.core.Presenter
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.legacy.network.model.CasinoGameDetails

import java.io.IOException

import uk.co.elrara.android.boilerplate.utils.rx.ioUi

class CasinoDetailsPresenter(val gameName: String, val isCustomGameInfo: Boolean) : Presenter<CasinoDetailsPresenter.View>() {
	var view: View? = null

	override fun onViewAttached(view: View) {
		this.view = view
		getDetails()
	}

	fun getDetails() {
		val disposable = DefaultApiManager.getGameInfo(gameName, isCustomGameInfo)
				.ioUi()
				.subscribe({
					// The safe call drops the result if no view is set when it arrives.
					view?.showGameDetails(it)
				}, {
					// A throwable with a null message falls back to the fixed text, so showError
					// always gets a string.
					view?.showError(it.message
							?: "Error retrieving games. Please try again")
				})
		unsubscribeOnDetach(disposable)
	}

	interface View : Presenter.View {
		@Throws(IOException::class)
		fun showGameDetails(details: CasinoGameDetails)
	}
}
