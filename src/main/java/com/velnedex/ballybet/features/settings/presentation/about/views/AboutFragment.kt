/*
 * Shows the About settings screen. When its view is created it reads the network config from the
 * injected build config. It then points the activity-scoped view model's header at the About title
 * with a back action. Finally it returns a ComposeView that draws AboutScreen inside the app
 * theme. The config's name becomes the title, and its count, turned to text, becomes the version.
 */
package com.velnedex.ballybet.features.settings.presentation.about.views

import about.AboutViewModel
import account.AccountHeaderState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.config4.AppBuildConfig
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.settings.presentation.about.views.component.AboutScreen
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import model.AboutScreenState

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment() {
    @Inject
    lateinit var appVersionProvider: AppBuildConfig
    /**
     * Scoped to the activity, so the header set here lands on the same instance that the hosting
     * activity and its other fragments get.
     */
    private val viewModel: AboutViewModel by activityViewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read once for each view creation. The composed content captures this value, so it only
        // changes when the view is recreated.
        val networkConfig = appVersionProvider.getNetworkConfig()
        // Shared header shows the About title; its back action pops this screen
        viewModel.setHeader(AccountHeaderState(R.string.about) { findNavController().popBackStack() })
        return ComposeView(requireContext()).apply {
            setContent {
                BallyTheme {
                    // A count of 42, for example, shows as the version "42".
                    AboutScreen(
                        state = AboutScreenState(
                            title = networkConfig.name,
                            version = networkConfig.count.toString()
                        )
                    )
                }
            }
        }
    }
}
