/*
 * The activity hosts the rewards web page in Compose. When the lifecycle block first runs, it
 * loads the page from the config's base URL and a route, then sets the content. After that it
 * collects view-model effects into an event handler bound to this activity. A back press goes to
 * the view model's close handler.
 */
package com.velnedex.ballybet.features.ballyrewardhub.webview

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.features.ballyrewardhub.webview.screen.BallyIxvoNexComponent
import com.velnedex.ballybet.features.ballyrewardhub.webview.viewmodel.BallyIxvoNexModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import navigation.FeatureNavigator
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.rewards.RewardConfigSource
import app.rewards.RewardWebDependencies
import ixvonex.BallyRewardEventHandler

@AndroidEntryPoint
class BallyIxvoNexActivity : Hilt_BallyIxvoNexActivity() {

    @Inject
    lateinit var webViewClientProvider: RewardWebDependencies

    @Inject
    lateinit var microAppConfigProvider: RewardConfigSource

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    internal val viewModel: BallyIxvoNexModel by viewModels()

    /**
     * This is a plain field, not saved state, so a recreated activity starts at false and loads
     * the page again.
     */
    private var contentLoaded = false

    private suspend fun observeUiEffects() {
        // Each collection builds a new handler bound to this activity instance.
        viewModel.viewModelAlias.effects.collect(BallyRewardEventHandler(activity = this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An enabled callback takes over the default back behaviour, so back does not finish the
        // activity directly.
        onBackPressedDispatcher.addCallback {
            viewModel.onCloseClick()
        }
        repeatOnLifecycleState(Lifecycle.State.STARTED) {

            // The guard keeps loadPage and setContent to the first pass; later passes only restart
            // effect collection.
            if (!contentLoaded) {
                // The same config object is used for loadPage and passed to the component, so both
                // work from one base URL.
                val microAppConfig = microAppConfigProvider.getConfig()
                // The intent extra wins; otherwise fall back to the provider's current route
                viewModel.viewModel.loadPage(
                    microAppConfig.baseUrl,
                    intent.getStringExtra("bally_reward_key")
                        ?: webViewClientProvider.routeProvider.currentRoute().path
                )

                setContent {
                    BallyTheme {
                        val state = viewModel.viewModelAlias.state.collectAsState()

                        BallyIxvoNexComponent(
                            ballyRewardState = state,
                            webViewClientProvider = webViewClientProvider,
                            viewModelInputs = viewModel.viewModel,
                            microAppConfig = microAppConfig,
                            showCloseButton = viewModel.viewModelAlias.isReady.collectAsState()
                        )
                    }
                }
                contentLoaded = true
            }
            // Collection suspends until it is cancelled, so it has to stay the last step in the
            // block.
            observeUiEffects()
        }
    }
}
