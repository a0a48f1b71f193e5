package com.velnedex.ballybet.features.settings.presentation.accountsettings.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel.AccountSettingsViewModel
import com.velnedex.ballybet.features.settings.presentation.accountsettings.views.screen.AccountSettingsMenuScreen
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.featurenavigator.FeatureNavigatorImpl
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import account.AccountHeaderState
import javax.inject.Inject
import shared.AboutViewModel
import settings.state.AccountSettingsEffect
import settings.state.AccountSettingsState
import utils.IntentUtils

@AndroidEntryPoint
class AccountSettingsFragment : Hilt_AccountSettingsFragment() {

    @Inject
    lateinit var settingsTracker: IntentUtils

    @Inject
    lateinit var navController: NavController

    @Inject
    lateinit var featureNavigator: FeatureNavigatorImpl

    /**
     * Fragment-scoped, unlike the shared model, so this state is not shared with the activity.
     */
    private val accountSettingsViewModel: AccountSettingsViewModel by viewModels()
    /**
     * Activity-scoped, so the header state set in onCreateView reaches the hosting activity that
     * shows it.
     */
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
        return ComposeView(requireContext()).apply {
            repeatOnLifecycleState(Lifecycle.State.CREATED) {
                accountSettingsViewModel.selfAlias.uiState.collect{ uiState ->
                    setContent {
                        BallyTheme {
                            // States other than Content render only the empty theme, so the screen
                            // stays blank until Content arrives.
                            if (uiState is AccountSettingsState.Content){
                                AccountSettingsMenuScreen(
                                    uiState = uiState,
                                    actions = accountSettingsViewModel.self,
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

        // Started in onCreate, so effect collection is not tied to the view built in onCreateView
        // and is not restarted when that view is recreated.
        repeatOnLifecycleState(Lifecycle.State.CREATED) {
            accountSettingsViewModel.selfAlias.uiEffects.collect { event ->
                when (event) {
                    AccountSettingsEffect.Menu -> {
                        navController.navigate(
                            R.id.fragment_account_menu,
                            null
                        )
                    }

                    AccountSettingsEffect.Back -> {
                        // Back goes through the feature navigator, not navController, so leaving
                        // the screen is handled outside this fragment's graph.
                        featureNavigator.navigateToFeature(
                            requireContext(),
                            NavigationDestination.NavigateBack(true),
                        )
                    }

                    AccountSettingsEffect.Other -> {
                        navController.navigate(
                            R.id.fragment_info_option,
                            null
                        )
                    }
                }
            }
        }
    }
}
