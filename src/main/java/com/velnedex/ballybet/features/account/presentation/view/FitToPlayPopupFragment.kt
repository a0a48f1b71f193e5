/*
 * Shows a full-screen popup that cannot be cancelled, whose content Compose renders from the view
 * model's UI state. onCreateView first starts listening for store events, then locks the dialog,
 * hands the login arguments to the store, and finally builds the ComposeView. The accept and
 * decline buttons only call into the store. The popup closes once the store emits an event.
 */
package com.velnedex.ballybet.features.account.presentation.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import buttons.ButtonModel
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.account.presentation.output.LoginType
import com.velnedex.ballybet.features.account.presentation.view.component.screen.FitToPlayScreen
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.receiveAsFlow
import viewmodel.FitToPlayViewModel

@AndroidEntryPoint
class FitToPlayPopupFragment(

) : Hilt_FitToPlayPopupFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its store and state survive
     * configuration changes while the fragment lives.
     */
    val viewModel: FitToPlayViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent fullscreen theme lets the dim window background set in onCreateView
        // cover the whole screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Any event emitted by the store closes the popup (received anew each time the popup starts).
        repeatOnLifecycleState(state = Lifecycle.State.STARTED) {
            viewModel.uiStore.events.receiveAsFlow().collect {
                dismiss()
            }
        }

        // dialog is null when the fragment is not shown as a dialog, and then this block is
        // skipped. With back presses and outside taps ignored, the popup can only close through a
        // store event.
        dialog?.apply {
            isCancelable = false
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(R.color.common_glob_translucent_70)))
        }

        // This runs on every onCreateView, including after recreation. requireArguments throws if
        // no bundle was set. A missing "login.type" falls back to BIOMETRIC_LOGIN, while the
        // username, password and configurations can arrive as null.
        viewModel.store.initiateUI(
            loginName = requireArguments().getString("username"),
            password = requireArguments().getString("password"),
            loginType = requireArguments().getParcelable("login.type")
                ?: LoginType.BIOMETRIC_LOGIN,
            configuration = requireArguments().getParcelable("configurations")
        )

        val result = ComposeView(requireContext())
        // The composition is disposed when the fragment's view lifecycle is destroyed, not when
        // the view is merely detached.
        result.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        result.setContent {
            BallyTheme {
                // collectAsState triggers recomposition on each new uiState value, so the screen
                // follows store updates.
                val state = viewModel.uiStore.uiState.collectAsState()

                FitToPlayScreen(
                    loginState = state.value.loginState,
                    fitToPlayTitle = state.value.config?.fitToPlayTitle ?: "",
                    fitToPlayDescription = state.value.config?.fitToPlayDesc ?: "",
                    fitToPlayTitleWithUser = state.value.config?.fitToPlayTitleWithUser ?: "",
                    fitToPlayDescriptionWithUser = state.value.config?.fitToPlayDescWithUser ?: "",
                    backgroundImageUrl = state.value.backgroundImage,
                    fitToPlayImageUrl = state.value.config?.fitToPlayImage ?: "",
                    fitToPlayAcceptedButton = ButtonModel(text = state.value.acceptBtnTitle ?: "", {
                        // The buttons do not dismiss the popup themselves. Closing depends on the
                        // store emitting an event afterwards.
                        viewModel.store.update()
                    }),
                    fitToPlayDeclinedButton = ButtonModel(text = state.value.declineBtnTitle ?: "", {
                        viewModel.store.cancel()
                    })
                )
            }
        }
        return result
    }

}
