/*
 * Shows a Compose screen for downloading a partner app and connects it to a Hilt-supplied view
 * model. onCreate passes a STARTED-state block that sets the content, rendering uiState and
 * routing retry, close and download presses to the view model. It also passes a RESUMED-state
 * block that feeds view model events into UiEffectCollector, which reads the injected
 * featureNavigator. Last, it starts loading with the config string taken from the intent.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.features.geolocation.presentation.view.component.DownloadPartnerAppScreen
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.DownloadPartnerAppViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import navigation.FeatureNavigator
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Intent extra key for the config string; a missing extra gives null to initWithPath.
 */
private const val KEY_DOWNLOAD_PARTNER_APP_CFG = "download_partner_app_config"

@AndroidEntryPoint
class DownloadPartnerAppActivity : Hilt_DownloadPartnerAppActivity() {

    private val viewModel by viewModels<DownloadPartnerAppViewModel>()

    /**
     * Internal rather than private so that UiEffectCollector can call launchWebView on it.
     */
    @Inject
    internal lateinit var featureNavigator: FeatureNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            setContent {
                BallyTheme {
                    val uiState = viewModel.viewModelRef.uiState.collectAsState()
                    // The screen's retry callback reads the same extra as the direct call at
                    // the end of onCreate, so both pass initWithPath the same value.
                    DownloadPartnerAppScreen(
                        uiState = uiState,
                        retryCallback = {
                            val cfg = intent?.getStringExtra(KEY_DOWNLOAD_PARTNER_APP_CFG)
                            viewModel.viewModelSelf.initWithPath(cfg)
                        },
                        onClosePressedCallback = { viewModel.viewModelSelf.onClosePressed() },
                        onDownloadButtonPressedCallback = { viewModel.viewModelSelf.onDownloadButtonPressed(it) }
                    )
                }
            }
        }

        repeatOnLifecycleState(state = Lifecycle.State.RESUMED) {
            // A UiEffectCollector bound to this activity handles each event, so Close and OpenUrl
            // act on this instance.
            viewModel.events.collect(UiEffectCollector(this@DownloadPartnerAppActivity))
        }

        viewModel.initWithPath(intent?.getStringExtra(KEY_DOWNLOAD_PARTNER_APP_CFG))
    }
}
