/*
 * Shows a dialog saying a spending limit has been hit, built from an XMPPEvent passed in the
 * arguments Bundle. onCreate copies the event's resume time and three amount strings into fields.
 * onViewCreated reads those fields to build the message, so arguments must be set (as show does)
 * before the fragment is created. Two buttons route either to the root or to the spend-limits page
 * and then close the dialog.
 */
package com.velnedex.core.ui.popup.spendlimitexceeded

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.service.XMPPEvent
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.StringUtils
import com.velnedex.core.utils.link.LinkMetadata

class SpendLimitExceededPopup : BaseDialogFragment() {

    /**
     * Time passed to DateUtils.getDateTimeBasedOnVenture. It stays 0 when the event has no
     * nextPeriodStartTime.
     */
    private var spendingResumeTime: Long = 0L
    private var spendingAllowanceWithCurrency: String = ""
    private var totalSpentWithCurrency: String = ""
    private var wagerAmountWithCurrency: String = ""

    companion object {
        /**
         * Stores the event under the "xmppEvent" key, which onCreate reads back.
         */
        fun show(fm: FragmentManager, xmppEvent: XMPPEvent) {
            val popup = SpendLimitExceededPopup()
            popup.arguments = Bundle().apply { putParcelable("xmppEvent", xmppEvent) }
            popup.show(fm, "spend-limit-exceeded-popup")
        }
    }

    override fun getContentView() = R.layout.spend_limit_exceeded_popup_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getParcelable<XMPPEvent>("xmppEvent")?.let { xmppEvent ->
                spendingResumeTime = xmppEvent.nextPeriodStartTime?.toLong() ?: 0L
                spendingAllowanceWithCurrency = xmppEvent.amountAllowance ?:""
                totalSpentWithCurrency = xmppEvent.totalSpent ?:""
                wagerAmountWithCurrency = xmppEvent.wagerAmount ?:""
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.text_message)?.let {
            try {
                // Parsing can throw, for example if a stripped amount still holds a thousands
                // separator. The catch below then shows the plain message.
                val allowance = StringUtils.removeCurrencyFromString(spendingAllowanceWithCurrency).toDouble()
                val spent = StringUtils.removeCurrencyFromString(totalSpentWithCurrency).toDouble()
                val remaining = allowance - spent
                // Example: if the amounts parse as 100.0 and 40.0, remaining is 60.0 and the
                // detailed body is used. If spent equals or exceeds the allowance, the plain body
                // is used.
                val s: String = if (spent < allowance) {
                    // Trying to remove separators and check if total spent less than current allowance
                    val remainingFormatted = StringUtils.formatAmount(remaining.toString())
                    // Overwrites the fields with display forms that have no currency symbol.
                    wagerAmountWithCurrency = StringUtils.formatAmount(wagerAmountWithCurrency, withSymbol = false)
                    spendingAllowanceWithCurrency = StringUtils.formatAmount(spendingAllowanceWithCurrency, withSymbol = false)
                    getString(R.string.spend_limit_popup_body_with_allowance, wagerAmountWithCurrency, spendingAllowanceWithCurrency, remainingFormatted, DateUtils.getDateTimeBasedOnVenture(spendingResumeTime, true))
                } else {
                    // Simple case, no values, just text
                    getString(R.string.spend_limit_popup_body, DateUtils.getDateTimeBasedOnVenture(spendingResumeTime, true))
                }
                it.text = s
            } catch (ex: Exception) {
                // Any failure while parsing or formatting falls back to the plain message, which
                // needs only the resume time.
                it.text = getString(R.string.spend_limit_popup_body, DateUtils.getDateTimeBasedOnVenture(spendingResumeTime, true))
            }
        }

        view.findViewById<TextView>(R.id.secondary_button)?.let {
            it.setOnClickListener {
                // Routes before dismissing, so the navigation is requested while the fragment is
                // still attached.
                Router.route("/", LinkMetadata.Internal)
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.primary_button)?.let {
            it.setOnClickListener {
                Router.route("/myaccount/spendlimits", LinkMetadata.Internal)
                dismiss()
            }
        }
    }

}
