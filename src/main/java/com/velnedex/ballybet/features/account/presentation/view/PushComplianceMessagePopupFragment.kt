/*
 * Shows a fixed alert that cannot be cancelled, built from string resources, over a dimmed
 * background. Its single OK button is the only way to close it. It takes no arguments and holds no
 * state, so each display looks the same.
 */
package com.velnedex.ballybet.features.account.presentation.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.AlertWithBodyText
import com.velnedex.compose.theme.BallyTheme
import app.dialog.button.DialogButton

class PushComplianceMessagePopupFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialog is null when the fragment is not shown as a dialog. Otherwise back presses and
        // outside taps are ignored, so only the OK button dismisses it.
        dialog?.apply {
            isCancelable = false
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(R.color.common_glob_translucent_70)))
        }

        val result = ComposeView(requireContext())
        // The composition is disposed with the fragment's view lifecycle, which stops it from
        // outliving the view.
        result.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        result.setContent {
            BallyTheme {
                val btn = getString(R.string.common_btn_ok)
                AlertDialog.AlertWithBodyText(
                    titleRes = R.string.general_alert_checkyourcontacts,
                    subtitle = null,
                    bodyText = getString(R.string.general_alert_checkyourcontactsdetails),
                    firstButton = DialogButton(btn) { dismiss() },
                    secondButton = null, thirdButton = null, icon = null, style = null,
                )
            }
        }
        return result
    }
}
