/*
 * Shows a reminder of how many minutes of play have elapsed, taking the count from the
 * "elapsed_minutes" argument and drawing it with Compose inside the fragment's dialog window.
 * Cancelling and outside taps are turned off, so the reminder closes only through its single
 * button or when the fragment pauses.
 */
package com.velnedex.ballybet.casino.game.presentation

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultText
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.button.DialogButton

@AndroidEntryPoint
class SessionReminderPopupFragment : Hilt_SessionReminderPopupFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments() throws if no arguments bundle was set, while getInt returns 0 for a
        // missing key, so the body would then read 0 minutes.
        val minutes = requireArguments().getInt("elapsed_minutes")

        // When dialog is null this block is skipped and the default cancel behaviour and
        // background stay in place.
        dialog?.apply {
            isCancelable = false
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(
                ColorDrawable(requireContext().getColor(R.color.black_opacity_80))
            )
        }

        // DisposeOnViewTreeLifecycleDestroyed releases the composition when the fragment's view
        // lifecycle ends, not when the view detaches from its window.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme(null, null, null, false) {
                    // The minutes value fills the body string's format argument, so 45 yields the
                    // body with 45 in it. With primaryButton null only the close button shows, and
                    // remember keyed on the fragment keeps one click lambda across recompositions.
                    AlertDialog.DefaultText(
                        titleRes = R.string.casino_mobile_bin_1291,
                        bodyText = requireContext().getString(
                            R.string.casino_mobile_bin_1292,
                            minutes
                        ),
                        primaryButton = null,
                        secondaryButton = DialogButton(
                            title = stringResource(R.string.casino_mobile_bin_1213),
                            // The button dismisses the reminder
                            action = remember(this@SessionReminderPopupFragment) {
                                { this@SessionReminderPopupFragment.dismiss() }
                            },
                        ),
                        buttonLayoutStyle = DialogButtonLayoutStyle.PrimaryPrimarySecondary
                    )
                }
            }
        }
    }

    override fun onPause() {
        // Android requires the super call here, otherwise the fragment throws
        // SuperNotCalledException.
        super.onPause()
        // Dismiss the reminder as soon as the fragment is paused
        dismiss()
    }
}
