/*
 * Shows a dialog built from a layout resource whose OK button routes to "/logout" as an internal
 * link and then dismisses the dialog; the companion's show attaches a fresh instance to the given
 * FragmentManager.
 */
package com.velnedex.core.ui.popup.wagerblocked

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.link.LinkMetadata

class WagerBlockedPopup: BaseDialogFragment() {

    override fun getContentView(): Int = R.layout.popup_wager_blocked_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_ok).setOnClickListener {
            Router.route("/logout", LinkMetadata.Internal)
            dismiss()
        }
    }

    companion object {

        fun show(fm: FragmentManager) {
            // Each call creates a new instance, and the tag is only a label, so calling this twice
            // can stack two dialogs.
            WagerBlockedPopup().show(fm, "wager-blocked-popup")
        }
    }
}
