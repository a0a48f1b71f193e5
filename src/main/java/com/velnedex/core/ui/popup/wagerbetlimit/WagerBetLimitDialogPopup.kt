/*
 * Dialog fragment with one OK button that dismisses it; show() adds a fresh instance under a fixed
 * tag.
 */
package com.velnedex.core.ui.popup.wagerbetlimit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.ui.base.BaseDialogFragment

/**
 * Tells the player a bet went over the wager bet limit; OK closes it.
 */
class WagerBetLimitDialogPopup : BaseDialogFragment() {

    override fun getContentView(): Int = R.layout.popup_wager_bet_limit_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on the layout containing button_ok; a layout without it throws here.
        view.findViewById<View>(R.id.button_ok).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            // The existing tag is not checked, so two calls stack two dialogs.
            WagerBetLimitDialogPopup().show(fm, "wager-bet-limit-popup")
        }
    }
}
