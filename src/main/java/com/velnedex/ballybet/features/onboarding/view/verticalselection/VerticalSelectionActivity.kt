/*
 * Shows the vertical selection screen in Compose. The activity reads the view model's tracking
 * provider value once, then renders VerticalSelectionScreen inside BallyTheme. It passes the view
 * model as the screen's inputs and a white logo URL from the injected builder.
 */
package com.velnedex.ballybet.features.onboarding.view.verticalselection

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel
import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import app.config3.LogoUrlBuilder
import javax.inject.Inject

@AndroidEntryPoint
class VerticalSelectionActivity() : Hilt_VerticalSelectionActivity() {
    @Inject
    internal lateinit var logoProvider: LogoUrlBuilder
    /**
     * Created lazily on first access and kept across configuration changes.
     */
    private val viewModel: VerticalSelectionViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come first because Hilt fills logoProvider during super.onCreate, and the
        // composable below reads it.
        super.onCreate(savedInstanceState)
        // The configuration is read once at creation. Later changes to the provider do not reach
        // this screen.
        val configuration = viewModel.trackingProvider.value
        setContent {
            BallyTheme {
                VerticalSelectionScreen(
                    inputs = viewModel,
                    verticalSelectionConfiguration = configuration,
                    logoUrl = logoProvider.buildLogoUrl(ProductLogoColor.WHITE)
                )
            }
        }
    }

}
