/*
 * Opens WebViewActivity under Robolectric with an Environment whose base URL points at a
 * MockWebServer, and drives the page's JavaScript bridge by reflection. settle polls in real time
 * while draining the main looper, since page loads and the bridge run outside Robolectric's paused
 * looper. The tests check three things: a login message closes the page and publishes a
 * WebViewClosed event; a logout message finishes the page without an uncaught main-thread
 * exception; and a destroyed page leaves no receiver for the session reminder action.
 */
package com.velnedex.ballybet.core.ui.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val server = MockWebServer()
    private val base = server.url("/").toString()
    /**
     * Unconfined starts a launched collector on the calling thread, so it is subscribed before the
     * page opens.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        // Cancelling the scope stops the event collector before the server goes away.
        scope.cancel()
        server.shutdown()
    }

    /**
     * Returns once done() holds or the time runs out, whichever comes first. It never fails by
     * itself, so callers assert afterwards. The default limit is 20 s.
     */
    private fun settle(millis: Long = 20_000, done: () -> Boolean) {
        val until = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    /** The terms page, opened (and resumed) under the local server's environment with no member signed in. */
    private fun openTerms(): WebViewActivity {
        // The environment is stored under the "environment" key before the activity starts, so the
        // page URL is built from the mock server's base.
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.WEBVIEW_EVENT, "terms-of-service")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Waits until the WebView has loaded any URL, so the bridge exists before messages are
        // posted.
        settle { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        return activity
    }

    /** A message from the page to its micro-app's bridge. */
    private fun post(activity: WebViewActivity, message: String) {
        // The bridge registered under the name "Android" is called by reflection through its
        // one-String postMessage method.
        val bridge = shadowOf(webView(activity.window.decorView)!!).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, message)
    }

    @Test
    fun theTermsPageOpensUnderTheEnvironmentAndItsLoginMessageClosesIt() {
        val closed = mutableListOf<RegistrationEvent>()
        // Collects every event the WebView source publishes for the whole test.
        scope.launch { component.eventHandlerProvider.get().flowFor(EventSource.WebView).collect { closed += it } }

        val activity = openTerms()
        // The page URL is the base followed by the event name, for example base +
        // "terms-of-service".
        assertEquals("${base}terms-of-service", shadowOf(webView(activity.window.decorView)!!).lastLoadedUrl)

        // The terms micro-app's bridge: its login message closes the page towards the route it names.
        post(activity, """{"event":"AUTH_LOGIN","payload":{"redirectTo":"deposit"}}""")
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // Exactly one event: the closed page's URL with the route taken from the payload.
        assertEquals(listOf<RegistrationEvent>(RegistrationEvent.WebViewClosed("${base}terms-of-service", "deposit")), closed)
    }

    @Test
    fun aPageResumedSignedOutLogsOutWithTheNativeSessionReminderOff() {
        // Every request gets an empty 200 response.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse()
        }
        // The reminder would read, on the main thread, its configuration, fetched only with the reminder on.
        val main = Thread.currentThread()
        // Main-thread exceptions are captured instead of crashing the test, and the previous
        // handler is restored in finally.
        val handler = main.uncaughtExceptionHandler
        val thrown = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val activity = openTerms()
            post(activity, """{"event":"LOGOUT"}""")
            // This wait ends early only if something is thrown; otherwise it runs the full three
            // seconds.
            settle(3_000) { thrown.isNotEmpty() }
            assertTrue(activity.isFinishing)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun aClosedPageLeavesNoSessionReminderReceiverRegistered() {
        // Without an activity reference, this test stores the environment and builds the intent
        // inline.
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra(WebViewActivity.WEBVIEW_EVENT, "terms-of-service")).setup().pause().stop().destroy()
        // The check is made after destroy, against the application's registered receivers.
        assertFalse(shadowOf(app).hasReceiverForIntent(Intent("ACTION_SHOW_SESSION_REMINDER_POPUP")))
    }
}
