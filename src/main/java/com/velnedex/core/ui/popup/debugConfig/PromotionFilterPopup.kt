/*
 * Debug dialog choosing whether filterPromotion is on or off, reading false when unset. Clicking
 * on stores true and clicking off stores false, and both close the dialog without touching
 * resetApp. Cancel closes with no change.
 */
package com.velnedex.core.ui.popup.debugConfig

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseDialogFragment

class PromotionFilterPopup : BaseDialogFragment() {

    override fun getContentView(): Int {
        return R.layout.popup_promotion_filter_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val allowButton = view.findViewById<RadioButton>(R.id.radio_button_on)
        val denyButton = view.findViewById<RadioButton>(R.id.radio_button_off)

        // Preselection sets isChecked rather than clicking, so the click listeners below do not
        // fire and nothing is saved when the dialog opens.
        if (SharedPreferenceManager.filterPromotion.get(false)) allowButton.isChecked = true
        else denyButton.isChecked = true

        // Every click saves, even when the chosen button was already selected.
        allowButton.setOnClickListener {
            SharedPreferenceManager.apply {
                filterPromotion.save(true)
                dismiss()
            }
        }

        denyButton.setOnClickListener {
            SharedPreferenceManager.apply {
                filterPromotion.save(false)
                dismiss()
            }
        }

        view.findViewById<View>(R.id.button_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            PromotionFilterPopup().show(fm, "promotion-filter-popup")
        }
    }
}
