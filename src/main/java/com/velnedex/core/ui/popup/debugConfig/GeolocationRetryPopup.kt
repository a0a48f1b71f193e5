/*
 * Debug dialog for editing the debugGeolocationTimeout preference, using the same layout as the
 * network timeout dialog. The field's hint shows the stored value, or 10 when none is stored,
 * followed by " ms". Save checks the text as a Long before storing it, and reset calls drop() on
 * the preference. Both then set resetApp to true and dismiss, while cancel only dismisses.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

class GeolocationRetryPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_network_timeout_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editTextView = view.findViewById<EditText>(R.id.text_network_timeout_config)
        editTextView.hint = SharedPreferenceManager.debugGeolocationTimeout.get(10).toString() + " ms"

        view.findViewById<View>(R.id.button_save).setOnClickListener {
            val editable = editTextView.text
            // The checks run in order: empty text shows one toast, non-numeric text such as "12a"
            // shows another, and "1500" is stored as 1500L.
            if (editable == null || editable.isEmpty()) {
                showToast("Value must not be null")
            } else if (editable.toString().toLongOrNull() == null) {
                showToast("Value must be a number")
            } else {
                SharedPreferenceManager.apply {
                    debugGeolocationTimeout.save(editable.toString().toLong())
                    showToast("Saved successfully")
                    resetApp.save(true)
                    dismiss()
                }
            }
        }

        view.findViewById<View>(R.id.button_reset).setOnClickListener {
            SharedPreferenceManager.apply {
                // Unlike save, reset needs no input and ignores whatever is typed in the field.
                debugGeolocationTimeout.drop()
                showToast("Reset successfully")
                resetApp.save(true)
                dismiss()
            }
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            GeolocationRetryPopup().show(fm, "geolocation-retry-timeout-popup")
        }
    }
}
