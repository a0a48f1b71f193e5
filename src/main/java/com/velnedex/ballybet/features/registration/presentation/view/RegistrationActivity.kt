/*
 * Hosts the registration flow. It draws the Compose RegistrationScreen edge to edge, sends back
 * presses to the view model, and passes a promo-code deep link into it. Each UiEvent the view
 * model emits becomes a navigation step or a call back into the view model. Effects are collected
 * through repeatOnLifecycleState at STARTED. Most exit events open a web view or the login screen
 * and then finish the activity.
 */
package com.velnedex.ballybet.features.registration.presentation.view

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import com.velnedex.ballybet.features.registration.presentation.viewmodel.RegistrationViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import navigation.FeatureNavigator
import androidx.core.view.WindowCompat
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import app.ui.event.UiEvent
import javax.inject.Inject
import logging.Logger

@AndroidEntryPoint
class RegistrationActivity : Hilt_RegistrationActivity() {

    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes that
     * recreate the activity.
     */
    private val viewModel: RegistrationViewModel by viewModels()

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars; the systemBarsPadding on the Box below keeps
        // the screen clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        repeatOnLifecycleState(Lifecycle.State.STARTED) {
            viewModel.effects.collect { event ->
                when (event) {
                    UiEvent.Close -> finish()
                    // Login opens the login destination and then finishes, so back from login does
                    // not return to registration.
                    UiEvent.Login -> {
                        featureNavigator.navigateToFeature(
                            this@RegistrationActivity,
                            NavigationDestination.LoginDestination()
                        )
                        finish()
                    }

                    // The activity only relays these two events back into the view model, which
                    // keeps the close and failure logic.
                    UiEvent.CloseConfirmationPopup -> {
                        viewModel.onCloseRequested()
                    }

                    UiEvent.RegistrationFailed -> {
                        viewModel.showRegistrationFailedPrompt()
                    }

                    // Success, KYC failure and live chat each open a web view with the boolean
                    // false and then finish the activity.
                    UiEvent.RegistrationSuccess -> {
                        featureNavigator.launchWebView(
                            this@RegistrationActivity,
                            "oxa",
                            false
                        )
                        finish()
                    }

                    UiEvent.KycFailed -> {
                        featureNavigator.launchWebView(
                            this@RegistrationActivity,
                            "verification",
                            false
                        )
                        finish()
                    }

                    is UiEvent.LiveChat -> {
                        featureNavigator.launchWebView(
                            this@RegistrationActivity,
                            event.url,
                            false
                        )
                        finish()
                    }

                    is UiEvent.LinkNavigate -> {
                        // Unlike the other web-view events, a link keeps this activity alive, so
                        // the user returns to registration afterwards.
                        featureNavigator.launchWebView(
                            this@RegistrationActivity,
                            event.link,
                            false
                        )
                    }
                }
            }
        }

        // This enabled callback replaces the default back handling, so back never finishes the
        // activity directly; viewModel.onBackNavigation() decides.
        onBackPressedDispatcher.addCallback { viewModel.onBackNavigation() }
        // A missing extra leaves defaultOfferCode unchanged. The value is assigned before
        // setContent runs and is assigned again whenever onCreate runs.
        intent.getStringExtra("PROMO_CODE_DEEPLINK")?.let {
            Logger.log("Deeplink - $it")
            viewModel.defaultOfferCode = it
        }

        setContent {
            BallyTheme {
                Box(modifier = Modifier.systemBarsPadding()) {
                    RegistrationScreen()
                }
            }
        }
    }
}
