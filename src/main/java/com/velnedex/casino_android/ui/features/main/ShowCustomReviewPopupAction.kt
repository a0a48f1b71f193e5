/*
 * A no-argument action that asks the given MainActivity to show its custom review popup.
 */
package com.velnedex.casino_android.ui.features.main

class ShowCustomReviewPopupAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.showCustomReviewPopup()
    }
}
