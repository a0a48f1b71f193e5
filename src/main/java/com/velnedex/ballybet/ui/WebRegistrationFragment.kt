/*
 * Shows web registration as Compose content driven by the view model's state. onCreateView starts
 * the view model's web view and wrapper-action observation and returns a bare ComposeView.
 * onViewCreated fills that view with content that collects uiState. It renders the registration
 * component for Main, a spinner for Loading and nothing for Idle, and it finishes the activity for
 * Close.
 */
package com.velnedex.ballybet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.velnedex.compose.components.LoadingSpinner as loadingSpinner
import dagger.hilt.android.AndroidEntryPoint
import app.navigation3.UrlNavigationFilter
import javax.inject.Inject
import javax.inject.Provider
import logging.Logger
import app.mfe.webview.GenericMfeManager

@AndroidEntryPoint
class WebRegistrationFragment : Hilt_WebRegistrationFragment() {
    @Inject
    lateinit var genericMfeManager: Provider<GenericMfeManager>

    private val viewModel: WebRegistrationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Observation starts with the first view (the view model keeps it for later ones), before
        // any compose content is set.
        viewModel.initaliseWebViewClient()

        viewModel.observeWrapperActions()

        // onViewCreated casts the view back to ComposeView, so this must stay a ComposeView.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as ComposeView).setContent {

            // Each new state triggers recomposition, which runs the when below again.
            val state = viewModel.self.uiState.collectAsState()

            Logger.debug("WEB REG DEBUG lifecycle - $state")
            when (val current = state.value) {
                is WebRegistrationUiState.Main -> {
                    WebRegistrationComponent(
                        urlHandler = UrlNavigationFilter(),
                        genericMfeManage = genericMfeManager.get(),
                        viewState = current,
                        closeCallback = { requireActivity().finish() }
                    )
                }

                WebRegistrationUiState.Idle -> {
                    //DO NOTHING
                }

                WebRegistrationUiState.Loading -> {
                    loadingSpinner(
                        modifier = Modifier.fillMaxSize()
                    )
                }

                WebRegistrationUiState.Close -> {
                    requireActivity().finish()
                }
            }
        }
    }
}
