/*
 * Debug dialog that chooses between the legacy and the unified AppsFlyer deep link handler. The
 * radio buttons start from afUnifiedDeepLinkEnabled, and an unset value counts as false, which
 * checks legacy. Save stores whether unified is checked, broadcasts that same value and then
 * dismisses. Cancel dismisses without writing anything.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

internal class AppsFlyerDeeplinkSwitchPopup : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout directly in onCreateView instead of returning it from
        // getContentView.
        return inflater.inflate(R.layout.popup_appsfler_switch_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val legacyButton = view.findViewById<RadioButton>(R.id.option_button_legacy)
        val unifiedButton = view.findViewById<RadioButton>(R.id.option_button_unified)
        
        if (SharedPreferenceManager.afUnifiedDeepLinkEnabled.get(false)) {
            unifiedButton.isChecked = true
        } else {
            legacyButton.isChecked = true
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<View>(R.id.button_save).setOnClickListener {
            val isEnabled = unifiedButton.isChecked
            SharedPreferenceManager.afUnifiedDeepLinkEnabled.save(isEnabled)
            // The intent carries the new value as an extra, so receivers of this action can apply
            // it without reading the preference again.
            BroadcastMessageHelper().post(
                Intent(
                    "action.update.deeplink.handler"
                ).apply {
                    putExtra("extra.unified.handler.enabled", isEnabled)
                }
            )
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            AppsFlyerDeeplinkSwitchPopup().show(
                fm,
                "apps-flyer-deeplink-switch-popup"
            )
        }
    }
}
