/*
 * Fetches content as soon as a view attaches and forwards the community jackpot intro text to that
 * view. A null intro text leaves the view unchanged, and errors are only logged. The subscription
 * is released on detach through unsubscribeOnDetach.
 */
package com.velnedex.core.legacy.lobby.casino.unicorn

import android.annotation.SuppressLint
import com.velnedex.core.Presenter
import com.velnedex.core.api.DefaultApiManager
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

class CommunityJackpotInfoPresenter: Presenter<CommunityJackpotInfoPresenter.View>() {
	interface View : Presenter.View {
		fun updateTermsAndConditions(termsAndConditionIntroText: String)
	}

	var view: View? = null

	override fun onViewAttached(view: View) {
		this.view = view
		getCommunityJackpotTermsAndCondition()
	}

	@SuppressLint("CheckResult")
	fun getCommunityJackpotTermsAndCondition() {
		DefaultApiManager.getContent().ioUi(true)
				.subscribe({
					it.termsAndConditionsCommunityJackpotIntroText?.let {
						view?.updateTermsAndConditions(it)
					}
				}, {
					Boilerplate.logger.e(this@CommunityJackpotInfoPresenter, it, "Could not fetch intro text form the content")
				})
				.also { unsubscribeOnDetach(it) }
	}
}
