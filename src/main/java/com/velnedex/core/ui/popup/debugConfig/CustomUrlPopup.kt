/*
 * Debug dialog that switches isCustomCategoriesEnabled between allow and deny. The checked button
 * reflects the stored flag, which counts as false when unset. Tapping either button saves the
 * matching value, sets resetApp to true and dismisses, while Cancel closes without writing.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

internal class CustomUrlPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_custom_url_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val allowButton = view.findViewById<RadioButton>(R.id.radio_button_allow)
        val denyButton = view.findViewById<RadioButton>(R.id.radio_button_deny)

        if (SharedPreferenceManager.isCustomCategoriesEnabled.get(false)) {
            allowButton.isChecked = true
        } else {
            denyButton.isChecked = true
        }

        // This is handled on click, so tapping the button that is already checked still writes the
        // same value and sets resetApp.
        allowButton.setOnClickListener{
            SharedPreferenceManager.isCustomCategoriesEnabled.save(true)
            SharedPreferenceManager.resetApp.save(true)
            dismiss()
        }

        denyButton.setOnClickListener{
            SharedPreferenceManager.isCustomCategoriesEnabled.save(false)
            SharedPreferenceManager.resetApp.save(true)
            dismiss()
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            CustomUrlPopup().show(
                fm,
                "custom-url-popup"
            )
        }
    }
}
