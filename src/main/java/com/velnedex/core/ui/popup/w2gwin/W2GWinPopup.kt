/*
 * Shows a dialog about a win with two buttons. The secondary button opens the bonus history page
 * and closes the dialog, and the primary button only closes it. It takes no arguments and keeps no
 * state.
 */
package com.velnedex.core.ui.popup.w2gwin

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.link.LinkMetadata

class W2GWinPopup : BaseDialogFragment() {

    companion object {
        fun show(fm: FragmentManager) {
            val popup = W2GWinPopup()
            popup.show(fm, "w2g-win-popup")
        }
    }

    override fun getContentView() = R.layout.w2g_win_popup_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.secondary_button)?.let {
            it.setOnClickListener {
                // Routes first, then dismisses, so the page opens as the dialog closes.
                Router.route("/myaccount/bonushistory", LinkMetadata.Internal)
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.primary_button)?.let {
            it.setOnClickListener {
                // Closes the dialog without any navigation.
                dismiss()
            }
        }
    }

}
