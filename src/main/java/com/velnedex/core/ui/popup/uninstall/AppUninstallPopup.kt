/*
 * Offers to uninstall an app whose package id comes from a string resource, then lets loading
 * continue. The dialog ends through continueLoadingApp in three cases: the negative button, the
 * positive button when that app is not installed, or a broadcast with action
 * "action.uninstall.receiver". The host context is notified only if it implements
 * AppUninstallCallback, and that link is cleared on detach.
 */
package com.velnedex.core.ui.popup.uninstall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.AppUtils

class AppUninstallPopup : BaseDialogFragment() {

    private var callback: AppUninstallCallback? = null

    /**
     * Any broadcast matching the registered filter ends the dialog, whatever extras the intent
     * carries.
     */
    private val uninstallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            continueLoadingApp()
        }
    }

    override fun getContentView() = R.layout.popup_app_uninstall_layout

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Hosts that don't implement the interface get no notification; continueLoadingApp then
        // only dismisses.
        if (context is AppUninstallCallback) {
            callback = context
        }
    }

    override fun registerReceivers(helper: BroadcastMessageHelper) {
        super.registerReceivers(helper)

        helper.register(uninstallReceiver, IntentFilter().apply {
            addAction("action.uninstall.receiver")
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.button_negative_action).setOnClickListener {
            continueLoadingApp()
        }

        view.findViewById<View>(R.id.button_positive_action).setOnClickListener {
            val appToRemove = getString(R.string.text_old_build_app_id)
            // When the app is installed, the uninstall flow is started and the dialog stays open.
            // It closes later through a button or the broadcast.
            if (AppUtils.isAppInstalled(requireActivity(), appToRemove)) {
                AppUtils.uninstallApp(requireActivity(), appToRemove)
            } else {
                continueLoadingApp()
            }
        }
    }

    /**
     * Notifies the host before dismissing; after onDetach the callback is null and only the
     * dismissal happens.
     */
    fun continueLoadingApp() {
        callback?.onDismissed()
        dismiss()
    }

    override fun onDetach() {
        // Dropping the reference stops the fragment from keeping the host alive after it is
        // detached.
        callback = null
        super.onDetach()
    }

    override fun unregisterReceivers(helper: BroadcastMessageHelper) {
        super.unregisterReceivers(helper)
        broadcastMessageHelper.unregister(uninstallReceiver)
    }

    companion object {
        fun show(fm: FragmentManager) {
            AppUninstallPopup().show(fm, "tag-app-uninstall-popup")
        }
    }
}
