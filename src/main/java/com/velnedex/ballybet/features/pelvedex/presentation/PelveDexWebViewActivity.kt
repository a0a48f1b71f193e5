/*
 * onCreate starts web view setup, then collects the view model's one-off effects and turns each
 * into a navigation step. Last, it sets the Compose content. Page state and the bridge live in the
 * view model, and the activity only renders them and reacts to their effects.
 */
package com.velnedex.ballybet.features.pelvedex.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.features.pelvedex.presentation.component.PelveDexComponent
import com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexUiEffect
import com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexUiState
import com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * The OTP (MFA) setup web page: loads the unified page from the environment's base url with the
 * "Android" bridge, and follows the page's navigation messages (help pages, back, close).
 */
@AndroidEntryPoint
class PelveDexWebViewActivity : Hilt_PelveDexWebViewActivity() {

    /**
     * The by viewModels() delegate creates the view model through the container factory from the
     * Hilt base class on first access. It is kept across configuration changes.
     */
    private val pelveDexViewModel: PelveDexViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs only from Idle, so an activity recreated with a view model that survived does
        // not initialise the web view again.
        if (pelveDexViewModel.uiState.value == PelveDexUiState.Idle) pelveDexViewModel.initialiseWebView()

        repeatOnLifecycleState(Lifecycle.State.CREATED) {
            pelveDexViewModel.uiEffects.collect { effect ->
                when (effect) {
                    is PelveDexUiEffect.NavigateToHelpUrl ->
                        featureNavigator.launchWebView(this@PelveDexWebViewActivity, effect.helpUrl, true)
                    is PelveDexUiEffect.NavigateToFAQNoAccessPhoneNumber ->
                        featureNavigator.launchWebView(this@PelveDexWebViewActivity, effect.noAccessPhoneNumberUrl, true)
                    // Back goes through the dispatcher, so any registered back callbacks get the
                    // first chance before the default back handling.
                    PelveDexUiEffect.NavigateBack -> onBackPressedDispatcher.onBackPressed()
                    // Close ends the activity at once, without passing through back callbacks.
                    PelveDexUiEffect.NavigateClose -> finish()
                }
            }
        }

        setContent {
            BallyTheme {
                // The component is handed selfRef and selfAlias.uiState as Compose State, so each
                // new state value recomposes it.
                PelveDexComponent(pelveDexViewModel.selfRef, pelveDexViewModel.selfAlias.uiState.collectAsState())
            }
        }
    }
}
