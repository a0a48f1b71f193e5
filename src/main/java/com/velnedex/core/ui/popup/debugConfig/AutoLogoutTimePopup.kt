/*
 * Debug dialog for the autoLogoutTimeout preference, which shows the current value or 15 when none
 * is stored. Save rejects empty and non-numeric input before storing the number, and Reset drops
 * the stored value. Save and Reset both set resetApp to true and dismiss, while Cancel only
 * dismisses.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

internal class AutoLogoutTimePopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_auto_logout_time
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val editText = view.findViewById<EditText>(R.id.text_popup_auto_logout_time)
        // The default of 15 is only shown here; nothing is written until Save or Reset is pressed.
        editText.setText(SharedPreferenceManager.autoLogoutTimeout.get(15L).toString())

        view.findViewById<View>(R.id.button_save).setOnClickListener {
            if (editText.text.isNullOrEmpty()) {
                showToast("Value must not be null")
            } else {
                // toLongOrNull() returns null for text that is not a whole number within
                // Long range; such input is rejected with a toast and nothing is saved.
                val timeout = editText.text.toString().toLongOrNull()
                if (timeout == null) {
                    showToast("Value must be a whole number")
                    return@setOnClickListener
                }
                SharedPreferenceManager.autoLogoutTimeout.save(timeout)
                showToast("Saved successfully")
                // resetApp is only set after a value has been saved; empty or non-numeric input
                // returns before reaching this line.
                SharedPreferenceManager.resetApp.save(true)
                dismiss()
            }
        }

        view.findViewById<View>(R.id.button_reset).setOnClickListener {
            // After the drop, the next read here falls back to the default of 15.
            SharedPreferenceManager.autoLogoutTimeout.drop()
            showToast("Reset successfully")
            SharedPreferenceManager.resetApp.save(true)
            dismiss()
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            AutoLogoutTimePopup().show(
                fm,
                "auto-logout-time-popup"
            )
        }
    }
}
