/*
 * Debug dialog that switches the app between a configured environment and a custom portal URL, and
 * stores that choice. It restores its state from the application configuration and shared
 * preferences. Save then stores either a preset endpoint or a copy of the current environment
 * carrying the custom URL. Reset clears the custom-domain preferences and applies the default
 * environment. Dismissal is reported to the activity through an activity-scoped view model.
 */
package com.velnedex.core.ui.popup.debugConfig.environment

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.velnedex.core.R
import com.velnedex.core.helpers.UpdateAppConfigurationHelper
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.EnvEndpoint
import com.velnedex.core.sdk.configuration.Environment
import com.velnedex.core.sdk.configuration.IEnvironment
import com.velnedex.core.ui.base.BaseDialogFragment
import com.velnedex.core.utils.DeviceUtils

class EnvironmentSwitchPopup : BaseDialogFragment() {

    override fun getContentView(): Int = R.layout.popup_environment_switch_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val coreSettings = CoreApplication.configuration
        val currentEnvEndpoint: Environment = coreSettings.environment()
        val environments: IEnvironment = coreSettings.environments()
        val environmentNames: Array<String> = environments.environmentNames
        // The match is on the endpoint's name, not the list entry: with names [A, B] and the
        // current endpoint named like B's, the index is 1, and when nothing matches, the -1 from
        // indexOfFirst becomes 0, so the first entry is selected.
        val currentEnvEndpointIndex: Int = environmentNames.indexOfFirst { envName ->
            environments.getEnvEndpoint(envName).name == currentEnvEndpoint.name
        }.takeUnless { it == -1 } ?: 0

        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group_environment)
        val spinnerEnvironment = view.findViewById<Spinner>(R.id.spinner_environments)
        val editText = view.findViewById<EditText>(R.id.text_custom_domain)

        // The stored flag picks which radio button starts checked; with no stored value the
        // environment option is checked.
        val isCustomDomainEnabled: Boolean = SharedPreferenceManager.isCustomDomainEnabled.get(false)
        radioGroup?.check(
            if (isCustomDomainEnabled) R.id.radio_button_custom
            else R.id.radio_button_environment
        )

        spinnerEnvironment?.apply {
            adapter = object : ArrayAdapter<String>(
                requireActivity(),
                android.R.layout.simple_spinner_item,
                environmentNames
            ) {
            }.apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            setSelection(currentEnvEndpointIndex)
        }

        editText?.apply {
            // The hint string is passed as the fallback for the stored custom URL.
            setText(SharedPreferenceManager.getCustomDomainUrl().get(getString(R.string.switch_environment_custom_domain_hint)))
        }

        view.findViewById<View>(R.id.button_save)?.setOnClickListener {
            // The soft keyboard is hidden first if the URL field still has focus.
            if (editText?.isFocused == true) {
                DeviceUtils.hideKeyboard(editText)
            }

            // An unchecked group reports -1, which falls to the else branch and shows a toast
            // instead of saving.
            radioGroup?.checkedRadioButtonId?.let {
                when (it) {
                    R.id.radio_button_environment -> {
                        val newEnvName: String = spinnerEnvironment.selectedItem.toString()
                        val newEnvEndpoint: EnvEndpoint = environments.getEnvEndpoint(newEnvName)
                        // Storing false makes the next opening of this dialog check the
                        // environment option.
                        SharedPreferenceManager.isCustomDomainEnabled.save(false)
                        UpdateAppConfigurationHelper.saveEnvEndpoint(newEnvEndpoint)
                        dismiss()
                    }

                    R.id.radio_button_custom -> {
                        val customUrl: String = editText?.text.toString()
                        // Both checks must pass: a value that URLUtil accepts but that lacks a
                        // trailing slash gets the toast, and the dialog stays open.
                        if (URLUtil.isValidUrl(customUrl) && customUrl.endsWith("/")) {
                            val customEnvNam = "CUSTOM"
                            // Only the name and portal URL change; every other field is copied
                            // from the environment that was active when the dialog opened.
                            val customNewEnvEndpoint = currentEnvEndpoint.copy(
                                name = customEnvNam,
                                portalUrl = customUrl,
                            )

                            SharedPreferenceManager.getCustomDomainUrl().save(customUrl)
                            SharedPreferenceManager.isCustomDomainEnabled.save(true)
                            UpdateAppConfigurationHelper.saveEnvironment(customNewEnvEndpoint)
                            dismiss()
                        } else {
                            showToast("Invalid URL and domain must end with /")
                        }
                    }

                    else -> showToast("Option not selected!")
                }
            }
        }

        view.findViewById<View>(R.id.button_reset)?.setOnClickListener {
            if (editText?.isFocused == true) {
                DeviceUtils.hideKeyboard(editText)
            }

            // Both custom-domain preferences are removed before the default environment is
            // applied, so the next opening falls back to the environment option.
            SharedPreferenceManager.isCustomDomainEnabled.drop()
            SharedPreferenceManager.getCustomDomainUrl().drop()

            UpdateAppConfigurationHelper.setDefaultEnvironment(environments)

            dismiss()
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
    }

    override fun onDialogDismissed(dismissed: Boolean) {
        super.onDialogDismissed(dismissed)
        // The view model is scoped to the activity, so observers there share this instance and
        // receive the dismissal; postValue allows posting from any thread.
        ViewModelProvider(requireActivity())
            .get(EnvironmentSwitchViewModel::class.java)
            .apply { eventDialogDismiss.postValue(true) }
    }

    companion object {
        fun show(fm: FragmentManager) {
            EnvironmentSwitchPopup().show(fm, "environment-switch-popup")
        }
    }

}
