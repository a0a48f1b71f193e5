/*
 * Debug dialog with allow and deny radio buttons for the locationMockAllowed preference, which
 * reads as false when unset. Picking either button stores its value, sets resetApp to true and
 * closes the dialog. Cancel closes without saving.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

class LocationMockPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_location_mock_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val allowButton = view.findViewById<RadioButton>(R.id.radio_button_allow)
        val denyButton = view.findViewById<RadioButton>(R.id.radio_button_deny)

        // Exactly one button is preselected from the stored flag. Click listeners react only to
        // user clicks, so this preselection saves nothing.
        if (SharedPreferenceManager.locationMockAllowed.get(false)) allowButton.isChecked = true
        else denyButton.isChecked = true

        // A click on the button that is already selected still saves and sets resetApp.
        allowButton.setOnClickListener {
            SharedPreferenceManager.apply {
                locationMockAllowed.save(true)
                resetApp.save(true)
                dismiss()
            }
        }

        denyButton.setOnClickListener {
            SharedPreferenceManager.apply {
                locationMockAllowed.save(false)
                resetApp.save(true)
                dismiss()
            }
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            LocationMockPopup().show(fm, "location-mock-popup")
        }
    }
}
