/*
 * Provides a base dialog fragment for overlays. It closes itself when a "POPUP_DISMISSED"
 * broadcast arrives; the receiver is registered in onCreate and unregistered in onDestroy. Back
 * and Escape keys are routed to onBackPressed, and the content view is inflated and bound once,
 * then reused. A dismiss requested while the fragment is not resumed is held until the next
 * onResume. Subclasses supply the theme, the content view, the binding and the back handling.
 */
package com.velnedex.core.ui.modal

import android.app.Dialog
import android.content.DialogInterface
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velnedex.core.R
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.utils.DeviceUtils
import com.velnedex.core.utils.FragmentUtils
import com.velnedex.core.utils.StatusBarUtils

abstract class BaseOverlayFragment : DialogFragment() {

    private val broadcastMessageHelper = BroadcastMessageHelper()
    /**
     * Caches the inflated view so that onCreateView builds and binds it only once.
     */
    private var contentView: View? = null
    /**
     * This flag is true between onResume and onPause and is what dismiss checks.
     */
    private var resumed: Boolean = false
    private var dismissPending: Boolean = false

    /**
     * Set in onCancel before dismissing, so onDismiss handlers can tell a cancel apart from other
     * dismissals.
     */
    var dialogCancelled: Boolean = false
        private set

    /**
     * Calls the overridden dismiss, so a broadcast received while paused is also deferred.
     */
    private val popupDismissReceiver = broadcastMessageHelper.getGenericReceiver {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, getDialogTheme())

        broadcastMessageHelper.register(popupDismissReceiver, IntentFilter("POPUP_DISMISSED"))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            run {
                // The back key counts on its release. Escape counts only for a tracked, uncancelled
                // press. Unhandled keys return false, so the dialog's default handling still applies.
                val handled = (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.action == KeyEvent.ACTION_UP) || (KeyEvent.KEYCODE_ESCAPE == keyCode && keyEvent.isTracking && !keyEvent.isCanceled)
                // For a handled key, onBackPressed decides the result; if it returns false, the
                // dialog's default back handling still runs.
                return@run if (handled) {
                    onBackPressed()
                } else
                    handled
            }
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If onCreateContentView returns null, nothing is cached and the next call tries again.
        if (null == contentView) {
            val view = onCreateContentView(inflater, container, savedInstanceState)
            view?.let {
                bindView(it)
            }
            contentView = view
        }
        return contentView
    }

    protected open fun getDialogTheme() = R.style.ModalDialogTheme

    protected open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    /**
     * Runs once for each newly inflated content view and is never called with null.
     */
    protected open fun bindView(contentView: View) {

    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Carries out a dismiss that was requested while the fragment was paused.
        if (dismissPending) {
            dismissPending = false
            dismiss()
        }
    }

    protected fun updateStatusBarColor(colorResId: Int) {
        activity?.window?.let {
            StatusBarUtils.updateStatusBarAndTextColor(it, colorResId)
        }
    }

    /**
     * Returning false leaves the key unconsumed.
     */
    protected open fun onBackPressed(): Boolean {
        return false
    }

    override fun onCancel(dialog: DialogInterface) {
        dialogCancelled = true
        dismiss()
    }

    protected fun hideKeyboard() {
        view?.let {
            DeviceUtils.hideKeyboard(it)
        }
    }

    // a dismiss while not resumed is deferred until onResume
    override fun dismiss() {
        // For example, a broadcast arriving while paused only sets dismissPending, and the
        // fragment closes on its next onResume.
        if (!resumed) {
            dismissPending = true
        } else {
            super.dismiss()
        }
    }

    /**
     * Bypasses the resumed check and closes at once, even if state has already been saved.
     */
    fun dismissView() {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        FragmentUtils.destroyViewDialogFragment(this)
        super.onDestroyView()
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onDestroy() {
        broadcastMessageHelper.unregister(popupDismissReceiver)
        super.onDestroy()
    }
}
