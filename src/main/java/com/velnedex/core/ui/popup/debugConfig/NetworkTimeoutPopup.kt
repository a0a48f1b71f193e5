/*
 * Debug dialog for editing the debugNetworkTimeout preference as an Int. The hint shows the stored
 * value, or 10 when unset, with no unit. Save parses the text and stores it, and reset calls
 * drop() on the preference. Either path then sets resetApp to true and dismisses, while cancel
 * only dismisses.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

class NetworkTimeoutPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_network_timeout_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editTextView = view.findViewById<EditText>(R.id.text_network_timeout_config)
        editTextView.hint = SharedPreferenceManager.debugNetworkTimeout.get(10).toString()

        view.findViewById<View>(R.id.button_save).setOnClickListener {
            val editable = editTextView.text
            // One check covers empty text, non-numbers and numbers beyond Int range: "", "abc" and
            // "3000000000" all give this toast, while "2500" is saved as 2500.
            if (editable == null || editable.toString().toIntOrNull() == null) {
                showToast("Value must not be null")
            } else {
                SharedPreferenceManager.apply {
                    // Parsing again cannot fail here because toIntOrNull already succeeded on the
                    // same text.
                    debugNetworkTimeout.save(editable.toString().toInt())
                    showToast("Saved successfully")
                    resetApp.save(true)
                    dismiss()
                }
            }
        }

        view.findViewById<View>(R.id.button_reset).setOnClickListener {
            SharedPreferenceManager.apply {
                debugNetworkTimeout.drop()
                showToast("Reset successfully")
                resetApp.save(true)
                dismiss()
            }
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            NetworkTimeoutPopup().show(fm, "network-timeout-popup")
        }
    }
}
