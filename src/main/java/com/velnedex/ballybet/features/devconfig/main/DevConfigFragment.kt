/*
 * Shows a developer menu as a scrollable Compose list inside a fragment and turns each tapped
 * entry into an action. The fragment hosts a ComposeView whose content collects the view model's
 * menuItems state, so the list redraws whenever that state changes. On a tap, the item's route
 * string is matched exactly. Some routes open destinations in this fragment's navigation graph
 * through findNavController, some hand a NavigationDestination to the injected FeatureNavigator,
 * and one calls logout on the view model. Any other route goes to the navigator's route handler.
 */
package com.velnedex.ballybet.features.devconfig.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.devconfig.main.viewmodel.DevMenuViewModel
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.theme.Paddings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.FeatureNavigator

/**
 * Hilt injects navigator when the fragment attaches, so it is set before any click handler below
 * reads it.
 */
@AndroidEntryPoint
class DevConfigFragment : Hilt_DevConfigFragment() {

    @Inject
    lateinit var navigator: FeatureNavigator
    /**
     * The viewModels delegate scopes DevMenuViewModel to this fragment, so the same instance
     * survives configuration changes and is the one passed into the screen.
     */
    private val viewModel by viewModels<DevMenuViewModel>()

    /**
     * Returns a ComposeView instead of inflating a layout. requireContext works here because
     * onCreateView only runs while the fragment is attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The screen receives the fragment-scoped view model as a parameter, while the logout
            // handler below still reaches the fragment property directly.
            DevConfigScreen(viewModel)
        }
    }

    @Composable
    fun DevConfigScreen(viewModel: DevMenuViewModel) {
        // collectAsState with no initial value needs menuItems to be a StateFlow. Its current
        // value fills the first frame, and each new list recomposes the LazyColumn.
        val menuItems by viewModel.menuItems.collectAsState()
        BallyTheme {
            LazyColumn(modifier = Modifier.fillMaxSize(fraction = 1f)) {
                // One row is emitted per entry, so an empty list draws nothing and there is
                // nothing to tap.
                items(menuItems) { item ->
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // Routes are compared as exact strings, so different case or extra
                        // characters send an item to the else branch. Several items with the same
                        // route all trigger the same action.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(fraction = 1f)
                                .clickable(onClick = {
                                    when (item.route) {
                                        "_debug_screen" -> {
                                            // Navigation by destination id only succeeds if that
                                            // id is reachable in the current graph; otherwise
                                            // NavController throws IllegalArgumentException.
                                            findNavController()
                                                .navigate(R.id.debug_screen)
                                        }

                                        "xmpp_debug_screen" -> {
                                            findNavController()
                                                .navigate(R.id.xmpp_debug_screen)
                                        }

                                        "environment_debug_screen" -> {
                                            findNavController()
                                                .navigate(R.id.environment_debug_screen)
                                        }

                                        "web_socket_debug_screen" -> {
                                            findNavController()
                                                .navigate(R.id.web_socket_debug_screen)
                                        }

                                        "logout/true" -> {
                                            // The this@DevConfigFragment qualifier picks the
                                            // fragment's property rather than the composable's
                                            // parameter of the same name; both refer to the same
                                            // object here.
                                            this@DevConfigFragment.viewModel.logout()
                                        }

                                        "login" -> {
                                            // LoginDestination and StateSelectionDestination are
                                            // constructed anew on each tap, while
                                            // OnboardingDestination and CasinoDestination are
                                            // referenced without a constructor call.
                                            navigator.navigateToFeature(
                                                requireContext(),
                                                NavigationDestination.LoginDestination()
                                            )
                                        }

                                        "micro_app_debug_screen" -> {
                                            findNavController().navigate(R.id.micro_app_debug_screen)
                                        }

                                        "_features_screen" -> {
                                            findNavController().navigate(R.id.features_screen)
                                        }

                                        "_onboarding_screen" -> {
                                            // Feature navigation goes through the navigator with
                                            // the fragment's context instead of this fragment's
                                            // NavController.
                                            navigator.navigateToFeature(
                                                requireContext(),
                                                NavigationDestination.OnboardingDestination
                                            )
                                        }

                                        "_state_selection_screen" -> {
                                            navigator.navigateToFeature(
                                                requireContext(),
                                                NavigationDestination.StateSelectionDestination()
                                            )
                                        }

                                        "_casino_screen" -> {
                                            navigator.navigateToFeature(
                                                requireContext(),
                                                NavigationDestination.CasinoDestination
                                            )
                                        }

                                        else -> {
                                            // Any other item is launched by its route, or by its label when it has no route
                                            navigator.handleSoldaVanMenuRouteNavigation(item.route ?: item.label)
                                        }

                                    }
                                }),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The label sits inside the clickable Box, so a tap on its padding
                            // also triggers the route.
                            Text(
                                text = item.label,
                                modifier = Modifier.padding(Paddings.LargePadding),
                                style = MaterialTheme.typography.body1
                            )
                        }
                        // A full-width divider follows every row, including the last one.
                        Divider(modifier = Modifier.fillMaxWidth(fraction = 1f))
                    }
                }
            }
        }
    }
}
