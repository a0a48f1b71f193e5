/*
 * Shows a dialog asking whether the user is over 21. Each button posts an Intent with a fixed
 * action string through broadcastMessageHelper, one for success and one for failure, and then
 * dismisses the dialog. The isAgeVerificationShowing preference is saved as true when the view is
 * created. It is dropped both on dismissal and on view teardown, so it stays set only while the
 * popup's view is alive.
 */
package com.velnedex.core.ui.popup

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

class AgeConfirmationPopup : BaseDialogFragment() {

    override fun getContentView(): Int = R.layout.age_confirmation_popup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so the flag is set again if the view is rebuilt after
        // being torn down.
        SharedPreferenceManager.isAgeVerificationShowing.save(true)

        val btnOver21 = view.findViewById<TextView>(R.id.button_over_21)
        btnOver21?.setOnClickListener {
            // Receivers match this action string exactly, spelling included, so changing it breaks
            // them.
            broadcastMessageHelper.post(Intent("AGE_VERIFICATION_SUCCESFUL"))
            dismiss()
        }

        val btnUnder21 = view.findViewById<TextView>(R.id.button_under_21)
        btnUnder21?.setOnClickListener {
            broadcastMessageHelper.post(Intent("AGE_VERIFICATION_FAILED"))
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SharedPreferenceManager.isAgeVerificationShowing.drop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view can be destroyed without a dismissal, so the flag is cleared here as well as in
        // onDismiss.
        SharedPreferenceManager.isAgeVerificationShowing.drop()
    }

    override val dialogTheme: Int get() = R.style.AgeConfirmationPopupTheme

    companion object {
        fun show(fm: FragmentManager) {
            AgeConfirmationPopup().show(fm, "age-confirmation-popup")
        }
    }
}
