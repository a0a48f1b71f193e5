/*
 * Closes itself as soon as the view model's shouldFinish flag turns true, watched from the CREATED
 * state onward. The screen is a manage-cookies component whose texts come from the view model's
 * config and whose switches follow its categories flow; the component's callbacks go through a
 * ManageCookiesPopupActivityHolder built on this activity. An outside tap does not close the
 * popup, so it ends through the view model's flag or by leaving the activity.
 */
package com.velnedex.ballybet.features.cookie_consent.presentation.managecookies

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import app.cookieconsent3.CookieConsentViewModel
import com.velnedex.ballybet.features.utils.extensions.repeatOnLifecycleState
import com.velnedex.compose.components.dialog.managecookies.ManageCookiesConsentComponent
import com.velnedex.compose.theme.BallyTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import navigation.FeatureNavigator

/**
 * The manage-cookies popup: one switch per cookie category, saved on confirm; reject keeps only the
 * always-active categories. Either closes the popup.
 */
@AndroidEntryPoint
class ManageCookiesPopupActivity : Hilt_ManageCookiesPopupActivity() {

    @Inject
    lateinit var featureNavigator: FeatureNavigator

    /**
     * viewModels() creates the view model on first use, scoped to this activity and kept across
     * configuration changes.
     */
    val viewModel: CookieConsentViewModel by viewModels()

    /** The view model's confirm and reject handlers. */
    val controller: CookieConsentViewModel get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repeatOnLifecycleState(state = Lifecycle.State.CREATED) {
            // Only a true value finishes; false values do nothing, and collectLatest drops the
            // handling of an older value when a newer one arrives.
            viewModel.shouldFinish.collectLatest { shouldFinish ->
                if (shouldFinish) {
                    finish()
                }
            }
        }
        // Keeps an outside tap from dismissing the popup.
        setFinishOnTouchOutside(false)

        // The config is read once here, so the texts stay as they were when the activity was
        // created.
        val config = viewModel.config
        // Built outside setContent so that recomposition reuses the same callbacks object.
        val holder = ManageCookiesPopupActivityHolder(this)
        setContent {
            BallyTheme {
                // collectAsState recomposes the component each time the categories flow emits, so
                // the switches follow the view model.
                val categories by viewModel.categories.collectAsState()
                ManageCookiesConsentComponent(
                    manageTitle = config.manageTitle,
                    manageMessage = config.manageMessage,
                    cookiePolicy = config.cookiePolicy,
                    acceptButton = config.acceptButton,
                    alwaysActive = config.alwaysActive,
                    saveSettings = config.saveSettings,
                    options = categories,
                    manageCookiesConsentCallBacks = holder,
                )
            }
        }
    }

    companion object {
        /** What the popup's actions reach: the view model, as controller and as state. */
        fun binding(activity: ManageCookiesPopupActivity): ManageCookiesPopupActivity = activity
    }
}
