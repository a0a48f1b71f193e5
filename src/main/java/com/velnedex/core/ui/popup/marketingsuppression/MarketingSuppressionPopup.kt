/*
 * Shows a one-button notice dialog whose OK button simply dismisses it; the layout is inflated
 * directly in onCreateView rather than through getContentView.
 */
package com.velnedex.core.ui.popup.marketingsuppression

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.velnedex.core.R
import com.velnedex.core.ui.base.BaseDialogFragment

class MarketingSuppressionPopup : BaseDialogFragment() {

    companion object {
        /**
         * Creates a fresh instance on each call and adds it under a fixed tag.
         */
        fun show(fm: FragmentManager) {
            MarketingSuppressionPopup().show(fm, "marketing-suppression-popup")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.popup_marketing_suppression_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the only interaction, and nothing is recorded or routed on close.
        view.findViewById<View>(R.id.button_ok).setOnClickListener{dismiss()}
    }
}
