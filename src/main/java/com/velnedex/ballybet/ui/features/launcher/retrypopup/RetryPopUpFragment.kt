/*
 * Shows a blocking retry dialog for a failed startup step, built in Compose inside a dialog
 * fragment. The companion show stores the step's ConfigType value in the arguments. onCreateView
 * reads that value back to pick the body text and returns it in the fragment result the retry
 * button sends, so the listener knows which step to rerun. A view-model flag decides whether a
 * second button for the external dev-config screen appears.
 */
package com.velnedex.ballybet.ui.features.launcher.retrypopup

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.devconfig.external.ExternalDevConfigActivity
import com.velnedex.compose.components.dialog.types.Alert
import com.velnedex.compose.components.dialog.types.AlertDialog
import androidx.fragment.app.FragmentManager
import com.velnedex.ballybet.ui.features.launcher.mvvm.model.ConfigType
import com.velnedex.compose.theme.BallyTheme
import app.dialog.button.DialogButton
import viewmodel.RetryPopUpViewModel

class RetryPopUpFragment : Hilt_RetryPopUpFragment() {
    /**
     * Read only for showChangeConfig during composition; viewModels() scopes it to this fragment.
     */
    private val viewModel: RetryPopUpViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back and outside touches cannot cancel the dialog, so it closes only when the retry
        // action calls dismiss.
        dialog?.run {
            isCancelable = false
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(R.color.dim_background)))
        }

        // Null when no arguments were set; the body text then falls back to the generic
        // startup-error string and the result bundle carries null.
        val configType = arguments?.getInt("retry-pop-up-configuration")

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle of the fragment's view rather than
            // to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BallyTheme {
                    // The message shown depends on the configuration type passed in the arguments
                    val contentDescriptionPopupId = when (configType) {
                        1 -> R.string.hub_pop_up_houses_opening_content
                        2 -> R.string.hub_pop_up_open_app_content
                        else -> R.string.hub_pop_up_swm_start_up_config_error
                    }

                    // Returns the same value it received, so 2 in gives 2 back, then dismisses.
                    // The result is set on parentFragmentManager, so the listener must be
                    // registered there.
                    val retryButton = DialogButton(
                        title = stringResource(id = R.string.hub_button_retry),
                        action = {
                            parentFragmentManager.setFragmentResult(
                                "RETRY_POP_UP_RESULT",
                                bundleOf("RETRY_POP_UP_CONFIG_TYPE" to configType)
                            )
                            dismiss()
                        }
                    )
                    // Starts the dev-config activity without dismissing, so the dialog is still
                    // showing when the user returns.
                    val changeConfigButton = DialogButton(
                        title = stringResource(id = R.string.hub_pop_up_change_configuration_btn),
                        action = {
                            startActivity(Intent(requireActivity(), ExternalDevConfigActivity::class.java))
                        }
                    )

                    // The two branches differ only in the second button.
                    if (viewModel.state.showChangeConfig) {
                        AlertDialog.Alert(
                            titleRes = R.string.hub_pop_up_swm_start_up_title,
                            text = null,
                            bodyTextRes = contentDescriptionPopupId,
                            firstButton = retryButton,
                            secondButton = changeConfigButton,
                            thirdButton = null, icon = null, style = null
                        )
                    } else {
                        AlertDialog.Alert(
                            titleRes = R.string.hub_pop_up_swm_start_up_title,
                            text = null,
                            bodyTextRes = contentDescriptionPopupId,
                            firstButton = retryButton,
                            thirdButton = null, icon = null, style = null
                        )
                    }
                }
            }
        }
    }

    companion object {
        /** Shows the popup for the startup step that failed; its retry reports that step back. */
        fun show(fragmentManager: FragmentManager, configType: ConfigType) {
            // The key must match the one onCreateView reads; "retry-pop-up" is the fragment
            // manager tag.
            RetryPopUpFragment().apply { arguments = bundleOf("retry-pop-up-configuration" to configType.value) }
                .show(fragmentManager, "retry-pop-up")
        }
    }
}
