/*
 * Feeds the intro overlay. On attach it pushes the stored remote-config item into the view and
 * watches the member id, closing the overlay when it is absent or zero.
 */
package com.velnedex.core.legacy.intro

import com.velnedex.core.Presenter
import com.velnedex.core.legacy.network.model.IntroItem
import com.velnedex.core.preferences.SharedPreferenceManager

class IntroScreenPresenter : Presenter<IntroScreenPresenter.IntroScreenActions>() {

    override fun onViewAttached(view: IntroScreenActions) {
        unsubscribeOnDetach(
            SharedPreferenceManager.memberId.observe()
                .subscribe { userId -> if (userId.orElseGet { 0 } == 0) view.closeOverlay() }
        )
        setIntroScreenConfig(view)
    }

    fun setIntroScreenConfig(view: IntroScreenActions) {
        // If no item has been fetched yet, the view's setDetails is never called.
        IntroScreenManager.introScreenRemoteConfig?.let { view.setDetails(it) }
    }

    interface IntroScreenActions: Presenter.View {
        fun setDetails(newIntroScreen: IntroItem?)
        fun closeOverlay()
    }
}
