/*
 * Shows a dialog asking the user to rate the app, and logs each of its three answers as a click
 * event under "App - Rating". Rating opens the Play Store details page for the configured package.
 * It also turns off the login counter for the stored member id and the review popup counter. Later
 * and No thanks instead reset the login counter and change its threshold through
 * SharedPreferencesHelper; the two differ only in the forNoThanksButton flag. Pressing back counts
 * as Later.
 */
package com.velnedex.core.ui.popup.rating

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.preferences.SharedPreferencesHelper
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.TrackingUtils

class RatingPopup : BaseDialogFragment() {

    override fun getContentView() = R.layout.popup_rating_layout

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        window.attributes.windowAnimations = R.style.ModalDialogAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appName = getString(R.string.app_name)
        val content1 = view.findViewById<TextView>(R.id.rating_popup_content1)
        content1.text = getString(R.string.text_enjoying_venture, appName)

        view.findViewById<TextView>(R.id.rating_popup_button_ok)?.setOnClickListener {
            trackEvent("Rate on the Play Store")
            launchPlayStore()
            // The counters are turned off whether or not the store opened, since launchPlayStore
            // only shows a toast when it fails.
            SharedPreferencesHelper.disableLoginCounter(SharedPreferenceManager.memberId.get(0))
            SharedPreferencesHelper.disableReviewPopupDisplayedCounter()

            dismiss()
        }

        view.findViewById<TextView>(R.id.rating_popup_button_later)?.setOnClickListener {
            retryLater()
        }

        view.findViewById<TextView>(R.id.rating_popup_button_no_thanks)?.setOnClickListener {
            trackEvent("Cancel")
            SharedPreferencesHelper.resetLoginCounterAndChangeThreshold(forNoThanksButton = true)
            dismiss()
        }
    }

    private fun retryLater() {
        trackEvent("Later")
        SharedPreferencesHelper.resetLoginCounterAndChangeThreshold(forNoThanksButton = false)
        dismiss()
    }

    private fun trackEvent(label: String) {
        TrackingUtils.trackEvent(TrackingEvent("App - Rating", "Click", label))
    }

    /**
     * The intent is pinned to the com.android.vending activity among those able to handle the
     * market URI. If none matches, a toast says the store is missing, rather than letting another
     * app handle the link.
     */
    private fun launchPlayStore() {
        val packageName = CoreApplication.ventureConfiguration.packageName
        val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        val info = requireActivity().packageManager.queryIntentActivities(playStoreIntent, 0)
        val res = info.find { it.activityInfo.applicationInfo.packageName == "com.android.vending" }
        res?.activityInfo?.let {
            val packageName = it.applicationInfo.packageName
            playStoreIntent.setComponent(ComponentName(packageName, it.name))
            startActivity(playStoreIntent)
        } ?: run {
            showToast(getString(R.string.app_not_found_playstore), 1)
        }
    }

    /**
     * Back is handled like the Later button, so it is logged and the counter is reset before the
     * dialog is dismissed.
     */
    override fun onBack(): Boolean {
        retryLater()
        return true
    }

    companion object {
        fun show(fm: FragmentManager) {
            RatingPopup().show(fm, "rating-popup")
        }
    }
}
