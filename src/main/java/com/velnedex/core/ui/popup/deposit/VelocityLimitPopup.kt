/*
 * Dialog that asks the user to accept a deposit limit notice, inflating its own layout. Both
 * buttons store the acceptance in shared preferences before dismissing, and one of them also
 * routes to an internal account page.
 */
package com.velnedex.core.ui.popup.deposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.link.LinkMetadata

class VelocityLimitPopup : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.popup_velocity_limit_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.button_accept_continue).setOnClickListener {
            acknowledgmentVelocityLimit()
            dismiss()
        }

        // This button also counts as accepting: the acceptance is saved before routing to the
        // internal page, and only then does the dialog dismiss.
        view.findViewById<View>(R.id.button_accept_view_rg).setOnClickListener {
            acknowledgmentVelocityLimit()
            Router.route("myaccount/stayingincontrol", LinkMetadata.Internal)
            dismiss()
        }

    }

    /**
     * Each call stores true, so repeated calls leave the same value.
     */
    fun acknowledgmentVelocityLimit() {
        SharedPreferenceManager.getTotalDepositLimitAccepted().save(true)
    }

    companion object {
        fun show(fm: FragmentManager) {
            VelocityLimitPopup().show(fm, "velocity-limit-popup")
        }
    }

}
