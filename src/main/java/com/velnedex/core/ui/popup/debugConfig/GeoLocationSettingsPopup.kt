/*
 * Debug dialog with two switches that read and write the geoVerificationEnabled and
 * geoComplyEnabled preferences. Both switches start from the stored values and are on when nothing
 * is stored. Flipping either one saves the new state, sets resetApp to true and closes the dialog,
 * so each opening changes at most one switch. Cancel closes without saving.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial

class GeoLocationSettingsPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_geocomply_enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val locationSwitch = view.findViewById<SwitchMaterial>(R.id.geolocation_fencing_switch)
        val complySwitch = view.findViewById<SwitchMaterial>(R.id.geolocation_comply_switch)

        // Initial states are set before the listeners are attached, so these assignments do not
        // trigger a save and dismiss.
        locationSwitch.isChecked = SharedPreferenceManager.geoVerificationEnabled.get(true)
        complySwitch.isChecked = SharedPreferenceManager.geoComplyEnabled.get(true)

        locationSwitch.setOnCheckedChangeListener { _, isChecked -> SharedPreferenceManager.apply {
            geoVerificationEnabled.save(isChecked)
            resetApp.save(true)
            dismiss()
        } }

        complySwitch.setOnCheckedChangeListener { _, isChecked -> SharedPreferenceManager.apply {
            geoComplyEnabled.save(isChecked)
            resetApp.save(true)
            dismiss()
        } }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            GeoLocationSettingsPopup().show(fm, "geolocation-settings-popup")
        }
    }
}
