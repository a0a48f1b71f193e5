/*
 * Drives a state-selection screen from a view model. Each uiState emission is stored and rendered
 * as new Compose content: idle shows a loading screen that starts loading, confirming shows the
 * selector, and selected shows the confirmation screen. One-off effects are collected separately
 * and become navigation to a state destination or to an error destination. The back button and the
 * selector's own back action follow the same rule, and the back button reads that rule from the
 * last stored state. The parent screen comes from the launching intent and is passed to the view
 * model at the end of onCreate.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velnedex.ballybet.features.geolocation.presentation.view.component.StateConfirmingLoadingScreen
import com.velnedex.ballybet.features.geolocation.presentation.view.component.StateConfirmingScreen
import com.velnedex.ballybet.features.geolocation.presentation.view.component.StateSelectorScreen
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.FeatureNavigator
import kotlinx.coroutines.launch
import app.config3.LogoUrlBuilder
import stateselector.StateSelectorEffect
import stateselector.StateSelectorState

@AndroidEntryPoint
class StateSelectorActivity : Hilt_StateSelectorActivity() {

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    @Inject
    lateinit var logoProvider: LogoUrlBuilder

    /**
     * Holds the last state received from uiState, because the back callback runs outside the
     * collector and needs it. It is written on each emission before setContent.
     */
    private lateinit var currentState: StateSelectorState

    private val viewModel: StateConfirmingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back closes the screen unless a confirming step is not final; then stepBack steps back one
        // level instead of finishing.
        onBackPressedDispatcher.addCallback(null) {
            if (currentState is StateSelectorState.ConfirmingState) {
                val backEnabled =
                    (currentState as StateSelectorState.ConfirmingState).info.isFinal
                if (backEnabled) {
                    finish()
                } else {
                    viewModel.stepBack()
                }
            } else {
                finish()
            }
        }

        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                currentState = state
                // setContent is called again for every emission, so the whole content is replaced
                // rather than recomposed within one tree.
                setContent {
                    BallyTheme {
                        when (state) {
                            StateSelectorState.IdleState -> {
                                StateConfirmingLoadingScreen(
                                    logoUrl = logoProvider.buildLogoUrl(ProductLogoColor.WHITE)
                                )
                                // loadStates is called from inside the composable, so it runs
                                // whenever the idle content is composed.
                                viewModel.loadStates()
                            }

                            is StateSelectorState.ConfirmingState ->
                                StateSelectorScreen(
                                    uiState = state.info,
                                    viewModelInputs = viewModel
                                ) {
                                    // A final confirmation closes the screen, otherwise go one step back
                                    if (state.info.isFinal) {
                                        finish()
                                    } else {
                                        viewModel.stepBack()
                                    }
                                }

                            is StateSelectorState.SelectedState -> {
                                StateConfirmingScreen(
                                    userState = state.geoState,
                                    viewModelInputs = viewModel,
                                    logoUrl = logoProvider.buildLogoUrl(ProductLogoColor.WHITE)
                                )

                            }

                            else -> Unit
                        }
                    }
                }
            }
        }

        // Effects are collected in their own block tied to Lifecycle.State.RESUMED, separate from
        // the uiState collector above.
        repeatOnLifecycleState(
            Lifecycle.State.RESUMED
        ) {
            viewModel.uiEffects.collect { effect ->
                when (effect) {
                    is StateSelectorEffect.NavigateEffect -> {
                        // The effect's stateCode is wrapped in a state destination and handed to
                        // the feature navigator with this activity.
                        featureNavigator.navigateToFeature(
                            this@StateSelectorActivity,
                            NavigationDestination.NavigateToStateDestination(
                                effect.stateCode
                            )
                        )
                    }

                    is StateSelectorEffect.ErrorEffect -> featureNavigator.navigateToFeature(
                        this@StateSelectorActivity,
                        NavigationDestination.ErrorDestination(effect.error)
                    )

                    else -> {}
                }
            }
        }

        viewModel.setParentScreen(
            StateSelectorParentScreen.values().firstOrNull {
                // Matching uses the exact enum name. A missing extra gives null, which equals no
                // name, so no extra or an unknown string such as "foo" both fall back to
                // SIDE_MENU.
                it.name == intent?.getStringExtra("state_selector_key")
            } ?: StateSelectorParentScreen.SIDE_MENU
        )
    }
}
