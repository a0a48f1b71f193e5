/*
 * Shows an age-confirmation dialog rendered with Compose inside a dialog fragment. It reads the
 * minimum verified age from the navigation view model's state and inserts it into the title, body
 * and button texts. The primary button dismisses the dialog and then navigates back through the
 * view model's navigator connector, while the secondary one only dismisses it.
 */
package com.velnedex.ballybet.casino.shared.presentation.popups

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import casino.config.AgeVerificationConfigurations
import casino.config.CasinoNavigationViewModel
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultTitledText
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.button.DialogButton

@AndroidEntryPoint
class AgeVerificationFragment: Hilt_AgeVerificationFragment() {

    private val viewModel: CasinoNavigationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Turning off cancel and outside-touch dismissal leaves the two buttons as the only way to
        // close the dialog. The block is skipped when the fragment has no dialog.
        dialog?.apply {
            isCancelable = false
            setCanceledOnTouchOutside(false)

            // Draws the app color resource as the window background behind the Compose content.
            window?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(R.color.colorBlack500a80)))
        }

        // Throws ClassCastException if the state holds any other type. The minimum verified age
        // fills every format string below.
        val minimumVerifiedAge = (viewModel.selfAlias.verifiedAgeState.value as AgeVerificationConfigurations).minimumVerifiedAge

        // Ties disposal of the composition to the fragment view's lifecycle, so it is torn down
        // when the view is destroyed rather than when it is detached from the window.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                BallyTheme {
                    // The body format receives the age as both its first and second argument, and
                    // each button action calls dismiss() before doing anything else.
                    AlertDialog.DefaultTitledText(
                        title = String.format(getString(R.string.ball_or_bb_ok_to_play_default_title), minimumVerifiedAge),
                        bodyText = String.format(
                            getString(R.string.ball_or_bb_ok_to_play_default_body),
                            minimumVerifiedAge,
                            minimumVerifiedAge
                        ),
                        primaryButton = DialogButton(
                            title = String.format(
                                getString(R.string.ball_or_bb_ok_to_play_primary_button),
                                minimumVerifiedAge
                            ),
                            action = {
                                dismiss()
                                viewModel.selfRef.casinoNavigatorConnector.navigateBack()
                            }),
                        secondaryButton = DialogButton(
                            title = String.format(
                                getString(R.string.ball_or_bb_ok_to_play_secondary_button),
                                minimumVerifiedAge
                            ),
                            action = {
                                dismiss()
                            }),
                    )
                }
            }
        }
    }
}
