/*
 * Shows the clear-data popup as a dialog whose Compose content is ClearDataPopupScreen wired to
 * the view model. onCreate sets the dialog theme, and onCreateView makes the dialog
 * non-cancellable, paints its window background, starts collecting view-model effects and returns
 * the ComposeView. The user cannot close the dialog directly; it closes when a Dismiss effect
 * arrives, which both view-model actions emit.
 */
package com.velnedex.ballybet.features.settings.presentation.cleardatapopup.views

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.settings.presentation.cleardatapopup.viewmodel.ClearDataPopupViewModel
import com.velnedex.ballybet.features.settings.presentation.cleardatapopup.views.screen.ClearDataPopupScreen
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import effect.UiEffect

@AndroidEntryPoint
class ClearDataPopupFragment : Hilt_ClearDataPopupFragment() {

    private val viewModel: ClearDataPopupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.EdenTrueDarkTheme,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // The dialog is null when this fragment is not shown as a dialog, and then the cancel and
        // window setup is skipped.
        val dialog = this.dialog
        if (dialog != null) {
            // Both settings are needed, because isCancelable blocks the back press and
            // setCanceledOnTouchOutside blocks taps outside the dialog.
            this.isCancelable = false
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            if (window != null) {
                val background = requireContext().getColor(
                    R.color.eden_colour_background_secondary_default
                )
                window.setBackgroundDrawable(ColorDrawable(background))
            }
        }

        // Collection runs only while the lifecycle is at least STARTED, so a Dismiss emitted while
        // stopped is lost, because the shared flow keeps no replay.
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.effectHolder.uiEffects.collect {
                when (it) {
                    UiEffect.Dismiss -> dismiss()
                    else -> {}
                }
            }
        }

        // The composition is disposed when the view tree's lifecycle is destroyed, so it follows
        // the fragment view rather than the window.
        return ComposeView(requireContext())
            .apply {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    BallyTheme {
                        ClearDataPopupScreen(inputs = viewModel.actions)
                    }
                }
            }
    }
}
