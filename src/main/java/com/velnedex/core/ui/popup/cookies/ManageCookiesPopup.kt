/*
 * Shows a cookie consent dialog with a fixed necessary row and three categories the user can
 * toggle: functional, performance and marketing. The chosen consent is stored through
 * SharedPreferenceManager.cookiesPopupIsDisplayed. onViewCreated fills categoryConsentMap from
 * saved instance state if there is one, otherwise from the stored policy, otherwise true, and then
 * wires each switch to update the map. Either action button dismisses the dialog, saves a policy
 * built by NativeCookieManager and calls notifyConsentCompletion with the handlePendingAction
 * flag. onSaveInstanceState copies the map into the bundle, so a recreated dialog keeps toggles
 * that were not yet saved.
 */
package com.velnedex.core.ui.popup.cookies

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.legacy.network.api.NativeCookieManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.StringUtils

internal class ManageCookiesPopup : BaseDialogFragment() {

    /**
     * Holds the working consent for each category. The switches edit it and only the save button
     * reads it. Apart from the instance-state copy, it is not persisted until that button is
     * pressed.
     */
    private val categoryConsentMap = mutableMapOf<NativeCookieManager.CookieCategory, Boolean>()

    override fun getContentView(): Int {
        return R.layout.popup_cookies_manage_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments() throws if no arguments were set, so instances must come from show,
        // which writes this same key. The flag is only passed on to notifyConsentCompletion.
        val handlePendingAction = requireArguments().getBoolean("args.handle.pending.action")

        val functionalCategory = NativeCookieManager.CookieCategory.FUNCTIONAL_COOKIE
        val performanceCategory = NativeCookieManager.CookieCategory.PERFORMANCE_COOKIE
        val marketingCategory = NativeCookieManager.CookieCategory.MARKETING_COOKIE
        
        val savedCookiePolicy = SharedPreferenceManager.cookiesPopupIsDisplayed.get()

        // Each category is resolved the same way: a restored bundle wins, then the saved policy if
        // cookies were accepted, then true. Bundle.getBoolean returns false for a missing key
        // rather than null, so once savedInstanceState is non-null the fallback branches are never
        // reached. For example, a first open with no prior consent starts with all three switches
        // on.
        val functionalCookieValue =
            savedInstanceState?.getBoolean(functionalCategory.cat)
                ?: if (NativeCookieManager.areCookiesAccepted()) {
                    NativeCookieManager.getCategoryValue(
                        savedCookiePolicy,
                        functionalCategory
                    )
                } else {
                    true
                }

        val performanceCookieValue =
            savedInstanceState?.getBoolean(performanceCategory.cat)
                ?: if (NativeCookieManager.areCookiesAccepted()) {
                    NativeCookieManager.getCategoryValue(
                        savedCookiePolicy,
                        performanceCategory
                    )
                } else {
                    true
                }

        val marketingCookieValue =
            savedInstanceState?.getBoolean(marketingCategory.cat)
                ?: if (NativeCookieManager.areCookiesAccepted()) {
                    NativeCookieManager.getCategoryValue(savedCookiePolicy, marketingCategory)
                } else {
                    true
                }

        // All three categories are put into the map before any listener can fire. Entries are
        // never removed, so buildCookie and onSaveInstanceState see every category.
        categoryConsentMap[functionalCategory] = functionalCookieValue
        categoryConsentMap[performanceCategory] = performanceCookieValue
        categoryConsentMap[marketingCategory] = marketingCookieValue

        view.findViewById<TextView>(R.id.popup_button_accept_all)?.setOnClickListener {
            dismiss()
            // Accept all ignores categoryConsentMap and whatever the switches currently show.
            SharedPreferenceManager.cookiesPopupIsDisplayed.save(
                NativeCookieManager.buildCookieAcceptAll()
            )
            NativeCookieManager.notifyConsentCompletion(requireActivity(), handlePendingAction)
        }

        view.findViewById<TextView>(R.id.popup_button_action)?.setOnClickListener {
            dismiss()
            // Saves the map as the switches left it; a category the user never touched keeps the
            // value it was given above.
            SharedPreferenceManager.cookiesPopupIsDisplayed.save(
                NativeCookieManager.buildCookie(categoryConsentMap)
            )
            NativeCookieManager.notifyConsentCompletion(requireActivity(), handlePendingAction)
        }

        val switchNecessary: TextView? = view.findViewById(R.id.switch_cookie_necessary)
        val cookieTwoView: ConstraintLayout? = view.findViewById(R.id.cookie2)
        // Each category row reuses the same child IDs, so the details text and the switch are
        // looked up inside their own row container rather than from the root view.
        val detailsForFunctionalCookies: TextView? = cookieTwoView?.findViewById(R.id.cookies_details)
        val cookieThreeView: ConstraintLayout? = view.findViewById(R.id.cookie3)
        val detailsForPerformanceCookies: TextView? = cookieThreeView?.findViewById(R.id.cookies_details)
        val cookieFourView: ConstraintLayout? = view.findViewById(R.id.cookie4)
        val detailsForMarketingAndAnalyticCookies: TextView? = cookieFourView?.findViewById(R.id.cookies_details)

        switchNecessary?.text = getString(R.string.cookies_necessary)
        view.findViewById<TextView>(R.id.cookie_necessary_details)?.text = getString(R.string.cookies_necessary_details)
        detailsForFunctionalCookies?.text = getString(R.string.cookies_functionality_details)
        detailsForPerformanceCookies?.text = getString(R.string.cookies_performance_details)
        detailsForMarketingAndAnalyticCookies?.text = getString(R.string.cookies_marketing_analytic_details)

        val underlinedText = getString(R.string.cookies_message_underlined_text)
        val cookiesMessage = getString(R.string.cookies_message)
        // The click action from getAction is attached to the underlined part of the message.
        // LinkMovementMethod is set so the TextView passes taps on to that clickable span.
        val underlinedStringAction = StringUtils.getUnderlinedClickableString(
            cookiesMessage,
            underlinedText,
            getAction()
        )
        view.findViewById<TextView>(R.id.popup_cookies_message)?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = underlinedStringAction
        }

        val switchFunctionalCookies =
            cookieTwoView?.findViewById<SwitchCompat>(R.id.switch_cookie_title)
        // All three switches share one layout ID. A generated unique ID stops the framework's
        // ID-keyed view state saving from restoring one switch's state onto the others.
        switchFunctionalCookies?.id = View.generateViewId()
        switchFunctionalCookies?.setText(getString(R.string.cookies_functional))
        // This is set before the listener is attached, so the initial value never reaches
        // updateCookieConsentState.
        switchFunctionalCookies?.isChecked = functionalCookieValue
        switchFunctionalCookies?.setOnCheckedChangeListener { switch, isChecked ->
            // Only user-driven toggles update the consent state
            if (switch.isPressed) {
                updateCookieConsentState(functionalCategory, isChecked)
            }
        }

        val switchPerformanceCookies = cookieThreeView?.findViewById<SwitchCompat>(R.id.switch_cookie_title)
        switchPerformanceCookies?.id = View.generateViewId()
        switchPerformanceCookies?.setText(getString(R.string.cookies_performance))
        switchPerformanceCookies?.isChecked = performanceCookieValue
        switchPerformanceCookies?.setOnCheckedChangeListener { switch, isChecked ->
            if (switch.isPressed) {
                updateCookieConsentState(performanceCategory, isChecked)
            }
        }

        val switchAnalyticCookies =
            cookieFourView?.findViewById<SwitchCompat>(R.id.switch_cookie_title)
        switchAnalyticCookies?.id = View.generateViewId()
        switchAnalyticCookies?.setText(getString(R.string.cookies_marketing_analytic))
        switchAnalyticCookies?.isChecked = marketingCookieValue
        switchAnalyticCookies?.setOnCheckedChangeListener { switch, isChecked ->
            if (switch.isPressed) {
                updateCookieConsentState(marketingCategory, isChecked)
            }
        }
    }

    private fun updateCookieConsentState(category: NativeCookieManager.CookieCategory, state: Boolean) {
        categoryConsentMap[category] = state
    }

    /**
     * Returns a lambda, so requireActivity() runs when the link is tapped, not when the view is
     * built.
     */
    private fun getAction() = {
        NativeCookieManager.loadCookiePolicyPage(requireActivity())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same cat keys that onViewCreated reads back.
        categoryConsentMap.forEach {
            outState.putBoolean(it.key.cat, it.value)
        }
    }

    companion object {

        /**
         * Passes handlePendingAction as the argument that onViewCreated reads, and shows the
         * dialog under a fixed tag.
         */
        fun show(fm: FragmentManager, handlePendingAction: Boolean) {
            ManageCookiesPopup().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        "args.handle.pending.action",
                        handlePendingAction
                    )
                }
                show(
                    fm,
                    "manage-cookies-popup"
                )
            }
        }
    }
}
