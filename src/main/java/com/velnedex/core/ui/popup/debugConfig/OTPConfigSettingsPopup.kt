/*
 * Debug dialog with one switch bound to the hasOTPMockWrapperPath preference, which is off when
 * unset. Turning the switch saves the new state and closes the dialog without setting resetApp,
 * unlike the geolocation dialogs. Cancel closes without saving.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial

class OTPConfigSettingsPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_otp_mock_config_enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val otpMockSwitch = view.findViewById<SwitchMaterial>(R.id.otp_mock_enable_switch)

        // The state is set before the listener is attached, so loading the stored value does not
        // save and dismiss.
        otpMockSwitch.isChecked = SharedPreferenceManager.hasOTPMockWrapperPath.get(false)

        otpMockSwitch.setOnCheckedChangeListener { buttonView, isChecked -> SharedPreferenceManager.apply {
            hasOTPMockWrapperPath.save(isChecked)
            dismiss()
        } }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            OTPConfigSettingsPopup().show(fm, "otp-config-settings-popup")
        }
    }
}
