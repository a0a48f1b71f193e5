/*
 * Shows a session reminder dialog with elapsed play time and the current time, fed by a
 * SessionReminderViewModel scoped to the activity, so whoever posts values there updates this
 * dialog. onCreate registers a broadcast receiver for the dismiss action and observes both
 * LiveData streams. onViewCreated binds the TextViews, fills them once from the current values,
 * and wires three buttons. Logout and history leave through Router. Continue reports to
 * SessionReminderManager behind a progress dialog. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.velnedex.core.ui.popup.sessionreminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.velnedex.core.R
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.regulation.manager.SessionReminderManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.VentureType
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.formatting.millisToString
import com.velnedex.core.utils.link.LinkMetadata

@Keep
class SessionReminderPopup : BaseDialogFragment() {

    /**
     * These TextView fields stay null until onViewCreated binds them, so every update uses a safe
     * call.
     */
    private var textReminder: TextView? = null

    private var textPlayingReminder: TextView? = null

    private var textCurrentTime: TextView? = null

    /**
     * The NJ venture gets its own layout; every other venture uses the general regulation layout.
     */
    override fun getContentView(): Int =
        if (CoreApplication.instance.ventureType == VentureType.NJ) R.layout.popup_session_reminder_layout else R.layout.popup_regulation_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        broadcastMessageHelper.register(receiver, IntentFilter("action.dismiss.reminder.popup"))
        val model = ViewModelProvider(requireActivity()).get(SessionReminderViewModel::class.java)
        // Observers are tied to the fragment's own lifecycle, not the view's, so they stay until
        // the fragment is destroyed.
        model.eventTimeTick.observe(this) { elapsedTime ->
            textReminder?.text = formatElapsedReminderTime(elapsedTime)
            textPlayingReminder?.text = getString(R.string.popup_reminder_playing_for, elapsedTime.millisToString())
        }

        model.eventCurrentTimeTick.observe(this) { currentTime -> textCurrentTime?.text = DateUtils.getDateTimeBasedOnVenture(currentTime) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textReminder = view.findViewById(R.id.popup_txt2)
        textPlayingReminder = view.findViewById(R.id.popup_playing_time)
        textCurrentTime = view.findViewById(R.id.popup_current_time)

        // This is the same activity-scoped instance as in onCreate; it seeds the text with values
        // that already exist, so the dialog is not blank until the next tick.
        ViewModelProvider(requireActivity()).get(SessionReminderViewModel::class.java).apply {
            eventTimeTick.value?.let { elapsedTime ->
                textReminder?.text = formatElapsedReminderTime(elapsedTime)
                textPlayingReminder?.text = getString(R.string.popup_reminder_playing_for, elapsedTime.millisToString())
            }
            eventCurrentTimeTick.value?.let { currentTime -> textCurrentTime?.text = DateUtils.getDateTimeBasedOnVenture(currentTime) }
        }

        view.findViewById<TextView>(R.id.popup_text_logout)?.setOnClickListener {
            // Any overlay popup is closed before routing, so the logout screen is not left
            // underneath it.
            Router.dismissOverlayPopup()

            Router.route("/logout", LinkMetadata.Internal)

            // dismiss the reminder after log out
            dismiss()
        }

        view.findViewById<TextView>(R.id.popup_text_history)?.setOnClickListener {
            // Navigation to transaction history happens only when the manager reports success;
            // otherwise the message is toasted and the reminder stays open.
            SessionReminderManager.onButtonClicked("VIEW_TRANSACTION_HISTORY") { isSuccess, message ->
                if (isSuccess) {
                    Router.dismissOverlayPopup()

                    Router.route("myaccount/transactionhistory", LinkMetadata.Internal)
                    dismiss()
                } else {
                    showToast(message)
                }
            }
        }

        view.findViewById<TextView>(R.id.popup_text_continue)?.setOnClickListener {
            // The progress dialog is cleared in the callback whatever the outcome, while the
            // reminder itself closes only on success.
            showProgressDialog()
            SessionReminderManager.onButtonClicked("CONTINUE_PLAYING") { isSuccess, message ->
                dismissDialog()
                if (isSuccess) {
                    dismiss()
                } else {
                    showToast(message)
                }
            }
        }
    }

    /**
     * Shared by the observer and the initial fill, so both show the same wording for a given
     * elapsed value.
     */
    private fun formatElapsedReminderTime(elapsedTime: Long) = getString(R.string.popup_reminder_txt2, elapsedTime.millisToString())

    /**
     * Reacts only to the action string registered in onCreate; any other intent is ignored.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "action.dismiss.reminder.popup")) {
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy(), matching the registration in onCreate.
        broadcastMessageHelper.unregister(receiver)
        super.onDestroy()
    }

    companion object {
        fun show(fm: FragmentManager) {
            SessionReminderPopup().show(fm, "session-reminder-popup")
        }
    }
}
