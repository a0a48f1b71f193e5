/*
 * Shows a CustomNotificationData from the navigation arguments as a dialog that cannot be
 * cancelled, with its content drawn in Compose. onCreate applies the popup theme before the dialog
 * exists. onCreateView then adjusts the dialog window and returns a ComposeView that renders
 * CustomNotificationPopup, with dismiss passed in as its close action.
 */
package com.velnedex.ballybet.ui.features.customnotification

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.BallyTheme
import app.customnotification.CustomNotificationFragmentArgs

class CustomNotificationFragment : DialogFragment() {

    private val navArgs by navArgs<CustomNotificationFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before DialogFragment builds its dialog, or the popup theme
        // would not be applied.
        setStyle(STYLE_NORMAL, R.style.Theme_CustomNotificationPopup)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val data = navArgs.customNotificationData

        // dialog is null when the fragment is not shown as a dialog, and then the cancel and
        // window setup is skipped.
        val dialog = dialog
        if (dialog != null) {
            // Back presses and outside touches are both blocked, so calling dismiss from the popup
            // is the only way to close it.
            this.isCancelable = false
            dialog.setCanceledOnTouchOutside(false)

            dialog.window?.let { window ->
                val color = requireContext().getColor(
                    androidx.appcompat.R.color.material_grey_800
                )

                window.setBackgroundDrawable(ColorDrawable(color))
            }
        }


        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, rather
            // than when the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme {
                    CustomNotificationPopup(data, this@CustomNotificationFragment::dismiss)
                }
            }
        }
    }
}
