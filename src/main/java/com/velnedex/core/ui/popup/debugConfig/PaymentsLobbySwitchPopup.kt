/*
 * Debug dialog choosing whether displayPaymentsLobby is on or off, with off as the value when
 * unset. Each radio button stores its value and dismisses the dialog at once, and neither sets
 * resetApp. Cancel closes without changes.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

class PaymentsLobbySwitchPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_payments_switch_lobby_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val allowButton = view.findViewById<RadioButton>(R.id.radio_button_on)
        val denyButton = view.findViewById<RadioButton>(R.id.radio_button_off)

        // The variables called allow and deny hold the on and off radio buttons, so allow stands
        // for true.
        if (SharedPreferenceManager.displayPaymentsLobby.get(false)) allowButton.isChecked = true
        else denyButton.isChecked = true

        allowButton.setOnClickListener {
            SharedPreferenceManager.apply {
                displayPaymentsLobby.save(true)
                dismiss()
            }
        }

        denyButton.setOnClickListener {
            SharedPreferenceManager.apply {
                displayPaymentsLobby.save(false)
                dismiss()
            }
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * The tag passed to show lets the FragmentManager find this dialog by name, and every call
         * creates a new instance.
         */
        fun show(fm: FragmentManager) {
            PaymentsLobbySwitchPopup().show(fm, "payments-lobby-switch-popup")
        }
    }
}
