/*
 * Debug dialog that chooses the content source stored in usedContentSources, either "Gamesmaster"
 * or "Contentful". Tapping a radio button saves its source at once, sets resetApp to true and
 * dismisses. Cancel dismisses without writing.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

internal class ContentSourceSwitchPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_switch_content_source_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val gameMasterButton = view.findViewById<RadioButton>(R.id.radio_button_game_master)
        val contentfulButton = view.findViewById<RadioButton>(R.id.radio_button_contentful)

        // An unset preference reads as "Contentful". Any stored value other than exactly
        // "Contentful" checks the game master button.
        if (SharedPreferenceManager.usedContentSources.get("Contentful") == "Contentful") {
            contentfulButton.isChecked = true
        } else {
            gameMasterButton.isChecked = true
        }

        // These are click listeners, not check-change listeners, so tapping the option that is
        // already selected still saves it and sets resetApp.
        gameMasterButton.setOnClickListener{
            SharedPreferenceManager.usedContentSources.save("Gamesmaster")
            SharedPreferenceManager.resetApp.save(true)
            dismiss()
        }

        contentfulButton.setOnClickListener{
            SharedPreferenceManager.usedContentSources.save("Contentful")
            SharedPreferenceManager.resetApp.save(true)
            dismiss()
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(fm: FragmentManager) {
            ContentSourceSwitchPopup().show(
                fm,
                "content-source-switch-popup"
            )
        }
    }
}
