/*
 * Shows the account settings menu as a Compose screen and turns the view model's one-off effects
 * into navigation. onCreate starts collecting effects before any view exists. onCreateView sets
 * the activity's header through the activity-scoped view model and then renders each emitted UI
 * state. The screen sends user events back to the same view model, and its effects open a
 * destination in the injected NavController's graph or, for cookies, go through the feature
 * navigator.
 */
package com.velnedex.ballybet.features.settings.presentation.accountsettings.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.navigation.NavController
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel
import com.velnedex.ballybet.features.settings.presentation.accountsettings.views.screen.AccountSettingsMenuScreen
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import navigation.FeatureNavigator
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import account.AccountHeaderState
import javax.inject.Inject
import about.AboutViewModel
import settings.state.AccountSettingsEffect
import settings.state.SettingsState
import utils.IntentUtils

@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment() {

    @Inject
    lateinit var settingsTracker: IntentUtils

    @Inject
    lateinit var navController: NavController

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    /**
     * Scoped to this fragment, unlike the header model below, which is shared with the hosting
     * activity.
     */
    private val accountSettingsViewModel: AccountSettingsViewModel by viewModels()
    private val sharedViewModel: AboutViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Header shown by the hosting activity; closing it finishes the activity
        sharedViewModel.headerState.value = AccountHeaderState(
            title = R.string.navigation_drawer_account_settings_title,
            onCloseClick = {
                requireActivity().finish()
            },
        )
        // The view is returned at once and starts empty; its content is filled in from the state
        // flow collected below.
        return ComposeView(requireContext()).apply {
            // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
            // destroyed and started again on the next onCreateView.
            viewLifecycleOwner.lifecycleScope.launch {
                // Each emitted state calls setContent again and replaces the whole composition, so
                // a second AccountSettingsState re-renders the menu with its new values.
                accountSettingsViewModel.self.uiState.collect{ uiState ->
                    setContent {
                        BallyTheme {
                            // The idle state renders only the empty theme, so the screen stays blank
                            // until the settings state arrives.
                            if (uiState is SettingsState.AccountSettingsState){
                                // The view model is passed as the event handler, so menu clicks go
                                // back to it and return as effects handled in onCreate.
                                AccountSettingsMenuScreen(
                                    state = uiState,
                                    eventHandler = accountSettingsViewModel.self,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up in onCreate, before any view exists, so effect handling does not wait for the
        // Compose view.
        repeatOnLifecycleState(Lifecycle.State.CREATED) {
            accountSettingsViewModel.self.uiEffects.collect { event ->
                when (event) {
                    AccountSettingsEffect.ShowAbout -> {
                        // Both graph destinations are opened by id with no argument bundle.
                        navController.navigate(
                            R.id.fragment_info_option,
                            null
                        )
                    }

                    AccountSettingsEffect.ShowManageCookies -> {
                        // The cookie settings are their own screen, opened through the feature
                        // navigator rather than this fragment's graph.
                        featureNavigator.navigateToFeature(
                            requireContext(),
                            NavigationDestination.ManageCookies,
                        )
                    }

                    AccountSettingsEffect.ShowClearData -> {
                        navController.navigate(
                            R.id.fragment_clear_data,
                            null
                        )
                    }
                }
            }
        }
    }
}
