/*
 * Shows a dialog telling the user that their session limit has blocked play, using an XMPPEvent
 * handed over through the fragment arguments. show() packs the event into a Bundle under
 * XMPP_EVENT. onCreate reads the resume time and the allowance back out of that Bundle, and
 * onViewCreated puts both into the message text and makes the button log out. Because onCreate
 * runs before onViewCreated, both fields are set before the text is built.
 */
package com.velnedex.core.ui.popup.sessionlimitblocked

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.service.XMPPEvent
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.link.LinkMetadata

private const val XMPP_EVENT = "xmppEvent"

@Keep
class SessionLimitBlockedPopup : BaseDialogFragment() {

    /**
     * Stays 0 when there are no arguments or the event has no nextPeriodStartTime, and that 0 is
     * still passed to DateUtils for display.
     */
    private var spendingResumeTime = 0L
    private var allowanceInMins: String? = null

    override fun getContentView(): Int = R.layout.session_limit_blocked_popup_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parcel is read once for each field; with no arguments both fields keep their
        // defaults.
        arguments?.let { arg ->
            spendingResumeTime = arg.getParcelable<XMPPEvent>(XMPP_EVENT)?.nextPeriodStartTime?.toLong() ?: 0L
            allowanceInMins = arg.getParcelable<XMPPEvent>(XMPP_EVENT)?.timeAllowance
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text_message)?.text = getString(R.string.session_limit_blocked_popup_body, allowanceInMins, DateUtils.getDateTimeBasedOnVenture(spendingResumeTime))
        view.findViewById<TextView>(R.id.primary_button)?.setOnClickListener {
            // Routes to logout first, then closes the dialog, so the dialog does not stay over the
            // logged-out screen.
            Router.route("/logout", LinkMetadata.Internal)
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager, xmppEvent: XMPPEvent) {
            SessionLimitBlockedPopup().apply {
                arguments = Bundle().apply {
                    // The key must match the one onCreate reads, or both fields stay at their
                    // defaults.
                    putParcelable(XMPP_EVENT, xmppEvent)
                }
            }.show(fm, "session-limit-blocked-popup")
        }
    }
}
