/*
 * Shows the environment debug screen as Compose content inside a Hilt fragment. A fragment-scoped
 * EnvironmentViewModel exposes a state flow that the composition collects and passes to
 * EnvironmentDebugComposable, and its restartApp becomes the composable's restart callback.
 */
package com.velnedex.ballybet.features.devconfig.environment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Provides Compose UI for Setting Environment configs.
 */
@AndroidEntryPoint
class EnvironmentDebugFragment : Hilt_EnvironmentDebugFragment() {
    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes but not the
     * fragment.
     */
    private val viewModel: EnvironmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's whole view is this ComposeView; there is no XML layout.
        return ComposeView(requireContext()).apply {
            setContent {
                BallyTheme {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        BallyTheme {
                            // Starts from the StateFlow's current value and recomposes on each new
                            // emission while the composition is active.
                            val state by viewModel.stateFlow.collectAsState()
                            EnvironmentDebugComposable(
                                state = state,
                                onRestart = viewModel::restartApp,
                            )
                        }
                    }
                }
            }
        }
    }
}
