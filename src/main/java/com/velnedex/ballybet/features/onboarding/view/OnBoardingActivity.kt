/*
 * Hosts the onboarding screen in Compose and reacts to navigation events from the view model's
 * outputs. Collection of those events runs through a lifecycle helper keyed to the STARTED state.
 * A finish event only closes the activity, and a home event navigates back. A feature event
 * resolves its id through the feature mapper or falls back to a web view, then closes the
 * activity.
 */
package com.velnedex.ballybet.features.onboarding.view

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.compose.theme.BallyTheme
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import events.NavigationEvent
import deeplink.FeatureMapper
import navigation.FeatureNavigator
import javax.inject.Inject

@AndroidEntryPoint
class OnBoardingActivity : com.velnedex.ballybet.features.onboarding.view.Hilt_OnBoardingActivity() {
    @Inject
    lateinit var featureNavigator: FeatureNavigator
    private val viewModel: OnBoardingViewModel by viewModels()
    @Inject
    lateinit var featureMapper: FeatureMapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BallyTheme {
                OnBoardingScreen()
            }
        }
        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.outputs.events.collect { event ->
                when (event) {
                    NavigationEvent.NavigationEventFinish -> finish()
                    // NavigateBack opens the cookie consent popup, here without forcing it.
                    NavigationEvent.NavigationEventHome -> {
                        featureNavigator.navigateToFeature(
                            this@OnBoardingActivity, NavigationDestination.NavigateBack(
                                shouldForcePopup = false
                            )
                        )
                    }
                    is NavigationEvent.NavigationEventFeature -> {
                        val featureId = event.featureId
                        // Mapped ids open a native destination. An unmapped non-empty id is passed
                        // to the web view instead, and an empty unmapped id opens nothing.
                        if (featureMapper.canResolve(featureId)) {
                            val navigationDestination = featureMapper.resolve(featureId)
                            // resolve may still return null. Then nothing opens, but the
                            // activity finishes anyway.
                            navigationDestination?.let { destination ->
                                featureNavigator.navigateToFeature(this@OnBoardingActivity, destination)
                            }
                        } else if (featureId.isNotEmpty()) {
                            featureNavigator.launchWebView(this@OnBoardingActivity, featureId, false)
                        }
                        // Every feature event reaches this line, so the activity closes even when
                        // nothing was opened, as with an empty unmapped id.
                        finish()
                    }

                }
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
