package com.velnedex.ballybet.features.onboarding.view.verticalselection

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.velnedex.ballybet.features.onboarding.viewmodel.verticalselection.VerticalSelectionViewModel
import com.velnedex.ballybet.shared.contracts.main.logoprovider.ProductLogoColor
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import app.config3.LogoUrlBuilder
import selection.VerticalSelectionData
import javax.inject.Inject

@AndroidEntryPoint
class VerticalSelectionActivity() : ComponentActivity() {
    /**
     * Hilt fills this during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var logoProvider: LogoUrlBuilder
    private val viewModel: VerticalSelectionViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty key, never null.
        val selectedKey = intent.getStringExtra("vertical_selection_key") ?: ""
        // Tracking values are read once at creation. Later changes to the provider do not reach
        // this screen state.
        val tracking = viewModel.trackingProvider.value
        val screenState = VerticalSelectionData(
            selectedKey = selectedKey,
            brand = tracking.brand(),
            category = tracking.category(),
            region = tracking.region(),
            locale = tracking.locale(),
            source = tracking.source(),
        )
        setContent {
            BallyTheme {
                VerticalSelectionScreen(
                    model = viewModel.model,
                    screenState = screenState,
                    logo = logoProvider.buildLogoUrl(ProductLogoColor.WHITE)
                )
            }
        }
    }

}
