/*
 * A debug screen for switching the environment and toggling two location flags. The button shows
 * the current environment name and opens the switch popup. Its label is refreshed whenever the
 * environment switch view model reports that a dialog was dismissed. The geo verification and
 * location mock switches write their flags to shared preferences, but only when the user presses
 * them.
 */
package com.velnedex.casino_android.config

import android.os.Bundle
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.popup.debugConfig.environment.EnvironmentSwitchPopup
import com.velnedex.core.ui.popup.debugConfig.environment.EnvironmentSwitchViewModel
import com.velnedex.monopolycasinospain.R

class DebugOptionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_option)

        val selectedEnv: Button = findViewById(R.id.button_select_env)
        selectedEnv.text = CoreApplication.configuration.environment().name
        // The observer is tied to this activity's lifecycle and re-reads the name from
        // configuration. The event itself carries no environment that is used here.
        ViewModelProvider(this).get(EnvironmentSwitchViewModel::class.java).eventDialogDismiss.observe(this) {
            selectedEnv.text = CoreApplication.configuration.environment().name
        }
        selectedEnv.setOnClickListener {
            EnvironmentSwitchPopup.show(supportFragmentManager)
        }

        val geoVerificationSwitchView: SwitchCompat = findViewById(R.id.switch_geo_verification)
        geoVerificationSwitchView.setOnCheckedChangeListener { view: CompoundButton, checked: Boolean ->
            if (view.isPressed) {
                SharedPreferenceManager.geoVerificationEnabled.save(checked)
            }
        }

        val locationMockAllowedView: SwitchCompat = findViewById(R.id.switch_allow_location_mock)
        locationMockAllowedView.setOnCheckedChangeListener { view: CompoundButton, checked: Boolean ->
            if (view.isPressed) {
                // Same rule as the geo switch: only a pressed toggle writes the mock flag.
                SharedPreferenceManager.locationMockAllowed.save(checked)
            }
        }
    }
}
