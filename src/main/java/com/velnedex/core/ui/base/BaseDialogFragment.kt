/*
 * Base dialog fragment that shows an untitled modal in a fixed theme, routes the back and Escape
 * keys and any cancel to an onBack hook, and puts off a dismiss that arrives while it is not
 * resumed. The resumed and dismissPending flags tie onPause, onResume and dismiss together: a
 * dismiss made while paused is stored and carried out on the next resume. A receiver for the
 * POPUP_DISMISSED action is registered in onCreate and unregistered in onDestroy, and it calls
 * that same deferring dismiss. Chimera.interruptGame runs once the view is created, and
 * Chimera.resumeGame runs when the dialog is dismissed.
 */
package com.velnedex.core.ui.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.legacy.chimera.Chimera
import com.velnedex.core.utils.FragmentUtils

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set to true after super.onResume and to false before super.onPause; dismiss reads it to
     * decide whether to defer.
     */
    private var resumed = false
    private var dismissPending = false
    /**
     * Set by onCancel, which runs before onDismiss for a cancelled dialog, so onDismiss can tell a
     * cancel from a plain dismiss.
     */
    private var isCancelled = false

    open val dialogTheme: Int
        @StyleRes
        @SuppressLint("RedundantAnnotation")
        get() = R.style.ModalPopupTheme

    /**
     * Zero means no layout, and onCreateView then falls back to the superclass view.
     */
    @LayoutRes
    open fun getContentView(): Int = 0

    /**
     * Declared before popupDismissReceiver, whose initializer calls getGenericReceiver on this
     * helper; property initializers run in declaration order, so moving this field below the
     * receiver would leave it null when the receiver is built.
     */
    val broadcastMessageHelper: BroadcastMessageHelper = BroadcastMessageHelper()

    /*****
     * Base Lifecycle method(s)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // register our lifecycle sensitive receivers here
        // add extra receivers in registerReceivers
        // A retained instance does not run onCreate again, so the receivers are registered once.
        registerReceivers(broadcastMessageHelper)

        // basic setup of the dialog
        setStyle(STYLE_NORMAL, dialogTheme)

        // The instance is kept across activity re-creation, so the pending dismiss flag and the
        // registered receiver survive a configuration change.
        retainInstance = true

        // set if the dialog is dismissible
        isCancelable = isDismissible()
    }

    /*****
     * Dialog Lifecycle method(s)
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // remove the title on the dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // set the onKeyListener for the dialog
        dialog.setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) ||
                (keyCode == KeyEvent.KEYCODE_ESCAPE && event.isTracking && !event.isCanceled)) {
                onBack()
            } else false
        }

        // check if dialog has a window to configure
        dialog.window?.apply { configureWindow(this) }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Chimera.interruptGame()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (getContentView() != 0) {
            inflater.inflate(getContentView(), container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()

        // mark that we're resumed
        resumed = true
        // apply any dismiss we kept since we were in the background
        if (dismissPending) {
            // Cleared first so that a later resume does not dismiss the dialog a second time.
            dismissPending = false
            dismiss()
        }
    }

    /*****
     * Public method(s)
     */
    fun showProgressDialog() {
        // requireActivity throws when the fragment is detached; the progress dialog is shown only
        // when the host is a BaseActivity, and nothing happens otherwise.
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.showMiniProgressDialog()
        }
    }

    fun dismissDialog() {
        val activity = requireActivity()
        if (activity is BaseActivity) {
            activity.dismissMiniDialog()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isCancelled = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The order is: resume the game, run onBack for a cancel, then report to
        // onDialogDismissed. For example, a cancelled dialog gives onBack() followed by
        // onDialogDismissed(true).
        Chimera.resumeGame()

        // treat a cancel as a back action
        if (isCancelled) onBack()

        onDialogDismissed(isCancelled)
    }

    open fun isDismissible(): Boolean = false

    open fun registerReceivers(helper: BroadcastMessageHelper) {
        // Subclasses that add receivers should call super so the dismiss receiver stays
        // registered; it is registered on the broadcastMessageHelper field, not on the parameter.
        broadcastMessageHelper.register(popupDismissReceiver, IntentFilter("POPUP_DISMISSED"))
    }

    fun showToast(message: String?, length: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(requireContext(), message, length).show()
    }

    open fun onBack(): Boolean {
        return false
    }

    open fun onDialogDismissed(cancelled: Boolean) {}

    open fun configureWindow(window: Window) {
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /*****
     * Override method(s)
     */
    override fun dismiss() {
        // While the fragment is paused or not yet resumed, the dismiss is only flagged, and
        // onResume carries it out; dismisses from the POPUP_DISMISSED receiver are deferred the
        // same way.
        if (!resumed) {
            // we're not resumed, defer the dismiss
            this.dismissPending = true
        } else {
            super.dismiss()
        }
    }

    override fun onDestroyView() {
        FragmentUtils.destroyViewDialogFragment(this)
        super.onDestroyView()
    }

    override fun onPause() {
        // Cleared before super.onPause so that any dismiss made during or after pausing is
        // deferred.
        resumed = false
        super.onPause()
    }

    override fun onDestroy() {
        // only when not changing config
        if (!requireActivity().isChangingConfigurations) {
            // remove receivers
            unregisterReceivers(broadcastMessageHelper)
        }
        super.onDestroy()
    }

    /**
     * Unregister receivers. Override to unregister extra receivers.
     */
    open fun unregisterReceivers(helper: BroadcastMessageHelper) {
        broadcastMessageHelper.unregister(popupDismissReceiver)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val fragmentTransaction = manager.beginTransaction()
        // commitAllowingStateLoss lets show run after the host has saved its state without
        // throwing, but the added fragment can be lost if that saved state is restored.
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /*****
     * Listener(s)
     */
    private val popupDismissReceiver: BroadcastReceiver =
        broadcastMessageHelper.getGenericReceiver{ this@BaseDialogFragment.dismiss() }
}
