/*
 * Drives the session reminder popup through the app's own generated component. Flags,
 * configuration, storage and repositories set on its providers are what the activity sees. `open`
 * starts the activity with a play-time extra. `nodes` idles the main looper, finds the Compose
 * root under the decor view and collects its semantics nodes. `click` finds a node by its text,
 * ignoring case, and invokes its click action. The tests cover the plain reminder, the reality
 * check's logout, the game-status gate before the popup opens, the configured escalating alerts,
 * recreation, and the help button. tearDown turns the reality check flag off again and shuts the
 * mock server.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.appFeatures
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.libraries.session_reminder_contract.contracts.GameEventStatus
import com.velnedex.compose.test.withText
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.reminder.AlertButton
import session.reminder.SessionReminderAlertConfig
import session.reminder.SessionReminderConfiguration

/** The popup the reminder controller opens with the play time: continue closes it; the reality check's logout logs out first. */
@RunWith(RobolectricTestRunner::class)
class SessionReminderPopupActivityTest {
    /**
     * Using the real MainApplication means every provider below comes from the app's own
     * dependency graph.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val component = app.generatedComponent() as AppComponent
    /**
     * Stands in for the api host in the tests that store an Environment pointing at its url.
     */
    private val server = MockWebServer()
    private lateinit var activity: SessionReminderPopupActivity

    @After
    fun tearDown() {
        // Several tests turn this flag on, so it is set back to false after every test.
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.SESSION_REMINDER_REALITY_CHECK_SESSIONS] = false
        server.shutdown()
    }

    private fun open(playTime: Long) {
        // The intent the reminder controller starts the popup with
        val intent = Intent(app, SessionReminderPopupActivity::class.java).putExtra("TOTAL_PLAY_TIME_TAG", playTime)
        // setup() takes the activity through create, start and resume, so its content is composed
        // before any lookup.
        activity = Robolectric.buildActivity(SessionReminderPopupActivity::class.java, intent).setup().get()
    }

    private fun nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        // listOfNotNull yields no nodes when there is no Compose root, so later lookups find
        // nothing.
        return listOfNotNull(composeRoot(activity.window.decorView)).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    /**
     * Depth-first search that returns the first view in the hierarchy that is a ViewRootForTest,
     * or null.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /** Taps the button labelled [text] (the dialog buttons show their labels in capitals). */
    private fun click(text: String) {
        // Matching ignores case, so "Continue playing" finds a "CONTINUE PLAYING" label. first()
        // throws if no node has the text, which fails the test.
        nodes().first { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text.equals(text, true) } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the state changes and activity calls made by the click run before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `the reminder shows the play time and continue closes it`() {
        // 65 minutes is 3_900_000 ms, and the popup renders it as hours and minutes: "1:05".
        open(TimeUnit.MINUTES.toMillis(65))
        assertNotNull(nodes().withText("You have been playing for 1:05."))
        click("Continue playing")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `the reality check's logout logs the member out and closes the popup`() {
        // One 200 response answers the logout request.
        server.enqueue(MockResponse().setResponseCode(200))
        // Points the environment's base url at the mock server, so the logout call lands there.
        component.storageProvider.get().put(Environment("test", "site", server.url("/").toString(), "", "", 0, "", "", Locale.UK), "environment")
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.SESSION_REMINDER_REALITY_CHECK_SESSIONS] = true
        runBlocking { component.sessionRepositoryProvider.get().setLoading(true) }
        component.appConfigurationManagerProvider.get().sessionReminderConfiguration = SessionReminderConfiguration()
        open(TimeUnit.MINUTES.toMillis(30))

        click("Log out")
        // Logout completes asynchronously, so the looper is idled repeatedly, for up to 5 seconds,
        // until the activity is finishing.
        val until = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idle()

        // takeRequest returns null after one second if nothing arrived, which would fail this path
        // check.
        assertEquals("/api/logout", server.takeRequest(1, TimeUnit.SECONDS)?.path)
        // After logout, the logged-in status holds false.
        assertFalse(component.observeLoggedInStatusUseCaseProvider.get().value.value)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `the reminder controller waits while the game is busy and then opens the popup once`() {
        val games = component.gameEventStatusProvider.get()
        component.sessionReminderManagerProvider.get().showReminder(app, null, TimeUnit.MINUTES.toMillis(30))

        // While the game reports BUSY, no activity is started.
        runBlocking { games.send(GameEventStatus.BUSY) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        runBlocking { games.send(GameEventStatus.START_SESSION) }
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity consumes the intent it returns, so the following null shows the
        // popup was started exactly once.
        assertEquals(SessionReminderPopupActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // the reality check's escalating warnings
    @Test
    fun `a reality check with configured alerts shows the alert for the intervals passed, with the play time`() {
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.SESSION_REMINDER_REALITY_CHECK_SESSIONS] = true
        // "[TIME]" in the message is a placeholder the popup fills with the play time.
        fun alert(title: String) = SessionReminderAlertConfig(
            title, "", listOf("Playing for [TIME]"), false, listOf("Take a break"), AlertButton("CONTINUE_PLAYING", "Carry on"), null,
        )
        component.appConfigurationManagerProvider.get().sessionReminderConfiguration =
            SessionReminderConfiguration(alerts = listOf(alert("First warning"), alert("Second warning")))
        // With intervals at 1 the popup shows the alert at index 1, "Second warning". The
        // recreation test uses 0 and gets "First warning".
        component.alertIntervalTrackerProvider.get().intervals = 1
        open(TimeUnit.MINUTES.toMillis(65))

        assertNotNull(nodes().withText("Second warning"))
        // The placeholder is replaced by the formatted play time, 65 minutes giving "1:05".
        assertNotNull(nodes().withText("Playing for 1:05"))
        click("Carry on")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a recreated popup keeps the warning it shows`() {
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.SESSION_REMINDER_REALITY_CHECK_SESSIONS] = true
        fun alert(title: String) = SessionReminderAlertConfig(
            title, "", listOf("Playing for [TIME]"), false, listOf("Take a break"), AlertButton("CONTINUE_PLAYING", "Carry on"), null,
        )
        component.appConfigurationManagerProvider.get().sessionReminderConfiguration =
            SessionReminderConfiguration(alerts = listOf(alert("First warning"), alert("Second warning")))
        component.alertIntervalTrackerProvider.get().intervals = 0
        val intent = Intent(app, SessionReminderPopupActivity::class.java).putExtra("TOTAL_PLAY_TIME_TAG", TimeUnit.MINUTES.toMillis(65))
        // As a rotation does: the view model is kept.
        activity = Robolectric.buildActivity(SessionReminderPopupActivity::class.java, intent).setup().recreate().get()

        assertNotNull(nodes().withText("First warning"))
    }

    @Test
    fun `a warning's help button closes the popup and opens the help page`() {
        component.storageProvider.get().put(Environment("test", "site", server.url("/").toString(), "", "", 0, "", "", Locale.UK), "environment")
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.SESSION_REMINDER_REALITY_CHECK_SESSIONS] = true
        component.appConfigurationManagerProvider.get().sessionReminderConfiguration = SessionReminderConfiguration(
            alerts = listOf(SessionReminderAlertConfig("Warning", "", listOf("Playing for [TIME]"), false, listOf("Take a break"), AlertButton("HELP_AND_SUPPORT", "Help"), null)),
        )
        open(TimeUnit.MINUTES.toMillis(65))

        click("Help")
        // The help page is started from the activity itself, so the activity's shadow is queried
        // rather than the application's.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The web view is opened with "help" as its event extra.
        assertEquals("help", page.getStringExtra(WebViewActivity.WEBVIEW_EVENT))
        assertTrue(activity.isFinishing)
    }
}
