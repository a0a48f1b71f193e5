/*
 * Prompts the user to confirm their phone number in a dialog that opens and closes with
 * ModalDialogAnimation. The confirm button stores the current time through
 * SharedPreferenceManager, routes to the phone section of account details and closes the dialog.
 * The close icon and the remind-me-later button only dismiss, so they leave the stored timestamp
 * unchanged.
 */
package com.velnedex.core.ui.popup.mobileverification

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.link.LinkMetadata

class MobileVerificationPopup : BaseDialogFragment() {

    companion object {
        fun show(fm: FragmentManager) {
            MobileVerificationPopup().show(
                fm,
                "mobile-verification-popup"
            )
        }
    }

    override fun getContentView(): Int = R.layout.popup_mobile_verification_layout

    override fun configureWindow(window: Window) {
        super.configureWindow(window)

        // Runs after the base configuration, so this animation style is applied on top of whatever
        // the base class sets.
        val windowParams = window.attributes
        windowParams.windowAnimations = R.style.ModalDialogAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(R.id.button_close_popup).setOnClickListener {
            dismiss()
        }

        with(view.findViewById<TextView>(R.id.mobile_verification_confirm_number_button)) {
            setOnClickListener {
                // Records the confirmation time in epoch milliseconds; only this button writes it.
                SharedPreferenceManager.getPhoneNumberVerificationDialogShowingTimestamp()
                    .save(System.currentTimeMillis())
                // The part after # selects phoneZone within the manage-details route.
                Router.route("myaccount/managedetails#phoneZone", LinkMetadata.Internal)
                dismiss()
            }
        }

        with(view.findViewById<TextView>(R.id.mobile_verification_remind_me_later_button)) {
            setOnClickListener {
                // Behaves the same as the close icon; no time is saved.
                dismiss()
            }
        }
    }

}
