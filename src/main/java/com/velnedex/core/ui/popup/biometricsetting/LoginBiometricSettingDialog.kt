/*
 * Shows a prompt to set up biometric login and reports the outcome as a Boolean on
 * eventDialogDismiss, held by an activity-scoped LoginBiometricSettingViewModel. The action button
 * posts false and closes at once. The OK button opens the system security settings and sets a
 * flag. When the dialog resumes with that flag set, it posts whether fingerprints are now enrolled
 * and closes.
 */
package com.velnedex.core.ui.popup.biometricsetting

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.velnedex.core.R
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.BiometricUtils

class LoginBiometricSettingDialog : BaseDialogFragment() {

    /**
     * Only the OK button sets this flag. It stays false on the first onResume, so a freshly shown
     * dialog is not dismissed straight away.
     */
    private var isShowingSecuritySetting = false

    override fun getContentView(): Int {
        return R.layout.popup_login_biometric_settings_layout
    }

    override fun onResume() {
        super.onResume()
        // Back from the system security settings: report whether fingerprints are now enrolled
        if (isShowingSecuritySetting) {
            // The ViewModel is scoped to the activity, so the activity's observers receive this
            // result after the dialog is gone.
            ViewModelProvider(requireActivity())[LoginBiometricSettingViewModel::class.java].eventDialogDismiss.postValue(
                    BiometricUtils.hasEnrolledFingerprints(requireContext())
            )
            dismiss()
        }
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.popup_button_action).setOnClickListener {
            ViewModelProvider(requireActivity())[LoginBiometricSettingViewModel::class.java].eventDialogDismiss.postValue(
                    false
            )
            dismiss()
        }

        view.findViewById<TextView>(R.id.popup_button_ok).setOnClickListener {
            startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
            // Set after starting the settings screen. The dialog only sees true in onResume once
            // the user comes back from it.
            isShowingSecuritySetting = true
        }
    }

    companion object {

        fun show(fm: FragmentManager) = LoginBiometricSettingDialog().show(
                fm,
                "security-settings-popup"
        )
    }
}
