/*
 * Dialog fragment whose layout comes from getContentView, with one OK button that dismisses it.
 */
package com.velnedex.core.ui.popup.compliance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.velnedex.core.R
import com.velnedex.core.ui.base.BaseDialogFragment

/**
 * The compliance message shown after logout; OK closes it.
 */
class PushComplianceMessagePopup : BaseDialogFragment() {

    override fun getContentView(): Int = R.layout.popup_push_compliance_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain button_ok, otherwise this call fails with a
        // NullPointerException.
        view.findViewById<View>(R.id.button_ok).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(fm: FragmentManager) {
            // Each call adds a new instance; the tag only labels it in the FragmentManager.
            PushComplianceMessagePopup().show(fm, "push-compliance-popup")
        }
    }
}
