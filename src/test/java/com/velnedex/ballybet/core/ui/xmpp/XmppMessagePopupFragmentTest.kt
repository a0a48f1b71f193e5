/*
 * Shows XmppMessagePopupFragment over a WebViewActivity under Robolectric, with the XMPP message
 * passed as JSON in the fragment's arguments. Each test stores an Environment with the mock
 * server's base URL first, so links are built from that base. The tests check three things: the
 * bet-limit popup's texts and its button's link and dismissal; that the spend-limit body is chosen
 * when the allowance equals the amount; and that a view model dismiss still removes the popup
 * after the activity saved its state. root, texts and click read and drive the dialog's Compose
 * semantics, and idle advances the main looper in short steps.
 */
package com.velnedex.ballybet.core.ui.xmpp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.google.gson.Gson
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.managers.configuration.models.XmppMessagesConfiguration
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import events.SessionEvent
import navigation.FeatureNavigator
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class XmppMessagePopupFragmentTest {
    private val server = MockWebServer()
    private val base = server.url("/").toString()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theBetLimitEventShowsItsPopupWhoseButtonOpensResponsibleGamingAndCloses() {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = context.generatedComponent() as AppComponent
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        val activity = Robolectric.buildActivity(
            WebViewActivity::class.java,
            Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.WEBVIEW_EVENT, "terms-of-service"),
        ).setup().get()
        val opened = mutableListOf<String>()
        // The navigator is replaced after setup, and only launchWebView records anything: the link
        // it was given.
        activity.featureNavigator = object : FeatureNavigator {
            override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
            override fun navigateToFeature(context: Context, type: NavigationDestination) = Unit
            override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) { opened += link }
        }

        // The event as XmppEventHandlerImpl puts it on the bus, shown as the vertical's XMPP collector shows it.
        val message = Gson().toJson(SessionEvent(eventType = "WagerAccountBetLimitBreached"))
        val popup = XmppMessagePopupFragment().apply { arguments = bundleOf("xmpp_message" to message) }
        // The message JSON doubles as the fragment tag.
        popup.show(activity.supportFragmentManager, message)
        idle()

        val texts = texts(popup)
        // The message lists the collected texts, so a failure shows what was shown.
        assertTrue(texts.toString(), texts.containsAll(listOf("Bet limit reached", "This bet is over your bet limit.")))
        click(popup, "Responsible gaming")
        // The link is the base followed by the responsible gaming path, and the button also
        // dismisses the popup.
        assertEquals(listOf("${base}responsible-gaming"), opened)
        assertTrue(activity.supportFragmentManager.fragments.none { it === popup })
    }

    @Test
    fun aSpendLimitWhoseAllowanceReachedTheAmountShowsThePlainLimitBodyNotARemainingAllowance() {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = context.generatedComponent() as AppComponent
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        // Sets a remaining-allowance template in the messages configuration, so the test can check
        // that this template is not the body chosen.
        component.appConfigurationManagerProvider.get().xmppMessagesConfiguration =
            XmppMessagesConfiguration(null, null, null, null, "You have %s left.", null, null)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.WEBVIEW_EVENT, "terms-of-service")).setup().get()

        // The allowance equals the amount: 100 of 100.
        val message = Gson().toJson(SessionEvent(eventType = "SpendingLimitExceededEvent", limitType = "SPEND", amount = "100", allowance = "100"))
        val popup = XmppMessagePopupFragment().apply { arguments = bundleOf("xmpp_message" to message) }
        popup.show(activity.supportFragmentManager, message)
        idle()

        // Only the start of the body is checked, so any text after it is allowed.
        assertTrue(texts(popup).toString(), texts(popup).any { it.startsWith("You have reached your limit.") })
    }

    @Test
    fun aDismissAfterTheScreenSavedItsStateClosesThePopup() {
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        (context.generatedComponent() as AppComponent).storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        val controller = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.WEBVIEW_EVENT, "terms-of-service")).setup()
        val message = Gson().toJson(SessionEvent(eventType = "WagerAccountBetLimitBreached"))
        val popup = XmppMessagePopupFragment().apply { arguments = bundleOf("xmpp_message" to message) }
        popup.show(controller.get().supportFragmentManager, message)
        idle()

        // The app goes to the background, then a logout there dismisses the popup.
        controller.pause().stop().saveInstanceState(Bundle())
        // Looks up the view model in the popup's own store and dismisses through it, not through
        // the fragment.
        ViewModelProvider(popup)[XmppMessagePopupViewModel::class.java].dismiss()
        idle()
        // The popup must still be removed even though the state was already saved.
        assertTrue(controller.get().supportFragmentManager.fragments.none { it === popup })
    }

    /**
     * The dialog has its own window, so the Compose root is found under its decor view; none
     * throws.
     */
    private fun root(popup: XmppMessagePopupFragment) = composeRoot(popup.requireDialog().window!!.decorView)!!

    /**
     * Flattens the text of every merged semantics node, so one node can contribute several
     * strings.
     */
    private fun texts(popup: XmppMessagePopupFragment) = root(popup).semanticsOwner.getAllSemanticsNodes(true)
        .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(popup: XmppMessagePopupFragment, text: String) {
        // Matching ignores case, and the first node whose text matches is used.
        val node = root(popup).semanticsOwner.getAllSemanticsNodes(true).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
        }
        // Climbs from the matched node through its parents to the first node holding OnClick, the
        // node itself included.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Three 50 ms steps advance the main looper 150 ms in total, so short delayed posts also run.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Depth-first search that returns the first ViewRootForTest in the tree, or null.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
