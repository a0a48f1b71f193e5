/*
 * Shows the cookie-consent prompt as a dialog-style activity that the user cannot dismiss by
 * touching outside it or pressing back. The view model supplies the dialog text and button labels.
 * It also exposes two flows that tell the activity when to close and when to hand off to cookie
 * management. The SHOULD_FORCE_POPUP intent extra is passed to the view model before the content
 * is built. The primary and secondary buttons report to the view model. The tertiary button
 * navigates home and finishes directly. The body link opens the cookie policy in a web view.
 */
package com.velnedex.ballybet.features.cookie_consent.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import app.cookieconsent3.CookieConsentViewModel
import app.dialog.button.DialogButton
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.DefaultTitledSlot
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import dialogmodel.LinkText
import navigation.FeatureNavigator

@AndroidEntryPoint
class CookieConsentPopupActivity : Hilt_CookieConsentPopupActivity() {

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    private val viewModel: CookieConsentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This collects while the lifecycle is at least CREATED, so a finish request is still
        // handled after the activity is stopped.
        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            viewModel.selfAlias.shouldFinish.collectLatest { shouldFinish ->
                if (shouldFinish) {
                    finish()
                }
            }
        }
        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            // Management is opened first and the popup then finishes, so the popup does not remain
            // underneath the new screen.
            viewModel.selfAlias.showManageCookies.collectLatest { showManageCookies ->
                if (showManageCookies) {
                    featureNavigator.navigateToFeature(this@CookieConsentPopupActivity, NavigationDestination.ManageCookies)
                    finish()
                }
            }
        }

        // The value is false when the launching intent did not set the extra.
        val forcePopup = intent.getBooleanExtra("SHOULD_FORCE_POPUP", false)
        viewModel.selfAlias.setForcePopup(forcePopup)

        // Together with the empty onBackPressed, this leaves a button tap or a view-model flow as
        // the only ways to close the popup.
        setFinishOnTouchOutside(false)

        // These values are read once at creation and captured by the Compose content below.
        val config = viewModel.selfAlias.config
        val dialogText = config.text
        val title = config.title
        val textLink = config.primaryButtonText
        val agreeButton = config.secondaryButtonText
        val disagree = config.tertiaryButtonText

        setContent {
            BallyTheme {
                AlertDialog.DefaultTitledSlot(
                    title = title,
                    bodyText = LinkText.LinkTextBuilder().apply {
                        text = dialogText
                        onClick = {
                            navigateToCookiePolicy()
                        }
                    },
                    primaryButton = DialogButton(
                        title = textLink,
                        action = { viewModel.self.onPrimaryButtonClick() }
                    ),
                    secondaryButton = DialogButton(
                        title = agreeButton,
                        action = { viewModel.self.onSecondaryButtonClick() }
                    ),
                    tertiaryButton = DialogButton(
                        title = disagree,
                        action = {
                            featureNavigator.navigateToFeature(
                                this,
                                NavigationDestination.HomeDestination
                            )
                            finish()
                        }
                    ),
                    buttonLayoutStyle = DialogButtonLayoutStyle.PrimaryPrimarySecondary
                )
            }
        }
    }

    override fun onBackPressed() {
        // Deny back navigation.
    }

    /**
     * This is invoked from the click handler on the dialog's body text.
     */
    private fun navigateToCookiePolicy() {
        featureNavigator.launchWebView(this, "api/content/cookie-policy/index.html", false)
    }

}
