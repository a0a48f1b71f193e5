/*
 * Launches the cookie consent popup and the manage-cookies popup with a fixed consent
 * configuration set on the app component's configuration manager before each test. It finds
 * Compose semantics nodes across the activity window and any shown dialogs and clicks them by
 * label. It then checks the consent string in shared storage and that the activity finishes.
 * Stored consent takes the form "category:flag" joined by "|".
 */
package com.velnedex.ballybet.features.cookie_consent.presentation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import app.config.CookieConsentConfiguration
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.cookie_consent.presentation.managecookies.ManageCookiesPopupActivity
import cookies.CookieCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CookieConsentPopupActivityTest {
    private val component =
        ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @Before
    fun fetchedConfig() {
        // Necessary starts enabled and always active, and marketing starts disabled; a stored
        // "marketing:1" therefore shows that the popup turned it on.
        component.appConfigurationManagerProvider.get().cookieConsentContent = CookieConsentConfiguration(
            title = "We use %1\$scookies%2\$s", text = "Cookies", primaryButtonText = "Accept all",
            secondaryButtonText = "Manage", tertiaryButtonText = "Decline",
            manageTitle = "Manage cookies", manageMessage = "Read our policy", cookiePolicy = "policy", acceptButton = "Confirm",
            alwaysActive = "Always active", saveSettings = "Reject all",
            categories = listOf(
                CookieCategory("necessary", "Needed", enabled = true, alwaysActive = true),
                CookieCategory("marketing", "Offers", enabled = false, alwaysActive = false),
            ),
        )
    }

    /**
     * Runs pending main-looper work first so the composition is settled, and includes every shown
     * dialog's window so popup content outside the activity window is searched too; each such
     * dialog must have a window.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val windows = listOf(activity.window) + ShadowDialog.getShownDialogs().map { it.window!! }
        // The merged tree is used, so a button's label text sits on the same node as its click
        // action.
        return windows.mapNotNull { findRoot(it.decorView) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    /**
     * Depth-first search of the view tree for the first Compose root, or null if there is none.
     */
    private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    // The buttons show their labels in capitals.
    private fun click(activity: Activity, text: String) {
        // Picks the first clickable node with a Text entry equal to the given label and fails if
        // there is none; "Accept all" in the configuration is matched as "ACCEPT ALL".
        nodes(activity).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text }
        }.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun storedConsent() = component.sharedStorageProvider.get().consentState()

    @Test
    fun `the consent popup starts and accepting stores every category`() {
        val activity = Robolectric.buildActivity(CookieConsentPopupActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)

        click(activity, "ACCEPT ALL")
        assertEquals("necessary:1|marketing:1", storedConsent())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `the manage popup switches a category on and confirming saves it`() {
        val activity = Robolectric.buildActivity(ManageCookiesPopupActivity::class.java).setup().get()
        // With this configuration exactly one toggleable node is present, and single fails if
        // there are none or several.
        val switch = nodes(activity).single { SemanticsProperties.ToggleableState in it.config }
        switch.config[SemanticsActions.OnClick].action!!()

        // "CONFIRM" is the configuration's acceptButton label shown in capitals.
        click(activity, "CONFIRM")
        assertEquals("necessary:1|marketing:1", storedConsent())
        assertTrue(activity.isFinishing)
    }
}
