/*
 * Shows the condensed cookie consent prompt. A handlePendingAction flag travels through the
 * fragment arguments into every path. "Accept all" stores the accept-all cookie value, notifies
 * NativeCookieManager with the flag, and closes. "Manage" opens ManageCookiesPopup with the same
 * flag and closes this popup. The message carries an underlined clickable part that opens the
 * cookie policy page.
 */
package com.velnedex.core.ui.popup.cookies

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.legacy.network.api.NativeCookieManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.StringUtils

class CookiesConsentPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_cookies_layout
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the popup was not given arguments. Those are supplied by
        // show(). If the key is absent, getBoolean yields false.
        val handlePendingAction = requireArguments().getBoolean(ARGS_HANDLE_PENDING_ACTION)
        view.findViewById<TextView>(R.id.popup_button_accept_all)?.apply {
            setOnClickListener {
                // The preference is saved before the completion notice is sent, so consent is
                // already stored when notifyConsentCompletion runs.
                SharedPreferenceManager.cookiesPopupIsDisplayed.save(
                        NativeCookieManager.buildCookieAcceptAll()
                )
                NativeCookieManager.notifyConsentCompletion(requireActivity(), handlePendingAction)
                dismiss()
            }
        }
        view.findViewById<TextView>(R.id.popup_button_action)?.apply {
            setOnClickListener {
                // Uses the activity's fragment manager, because this dialog dismisses itself
                // immediately afterwards.
                ManageCookiesPopup.show(requireActivity().supportFragmentManager, handlePendingAction)
                dismiss()
            }
        }
        val cookiesButtons = view.findViewById<LinearLayout>(R.id.cookies_buttons)
        // The button labels are looked up inside the cookies_buttons container and set in code
        // from string resources.
        cookiesButtons?.findViewById<TextView>(R.id.popup_button_action)?.let {
            it.text = getString(R.string.cookies_manage)
        }
        cookiesButtons?.findViewById<TextView>(R.id.popup_button_accept_all)?.let {
            it.text = getString(R.string.cookies_accept_all)
        }
        // Builds the message with its underlined text made clickable. Tapping it runs action.
        val messageSpannable = StringUtils.getUnderlinedClickableString(
                getString(R.string.cookies_minimised_message),
                getString(R.string.cookies_message_underlined_text),
                action
        )
        val messageView = view.findViewById<TextView>(R.id.popup_cookies_message)
        messageView?.text = messageSpannable
        // Without LinkMovementMethod, taps on the clickable span would not reach it.
        messageView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The getter returns a new lambda on each access. requireActivity is called only when the
     * lambda runs, not when it is created.
     */
    val action: () -> Unit
        get() = { NativeCookieManager.loadCookiePolicyPage(requireActivity()) }

    companion object {

        private const val ARGS_HANDLE_PENDING_ACTION = "args.handle.pending.action"

        /**
         * Places the flag in a Bundle before show(), so it is available in onViewCreated through
         * the arguments.
         */
        fun show(fm: FragmentManager, handlePendingAction: Boolean) = CookiesConsentPopup().apply {
            arguments = Bundle().apply {
                putBoolean(ARGS_HANDLE_PENDING_ACTION, handlePendingAction)
            }
        }.show(
                fm,
                "cookies-popup"
        )
    }
}
