/*
 * Starts WebRegistrationActivity against a MockWebServer that stands in for the environment's
 * server. It stores an Environment whose URL is the server's base and a WEB_REGISTRATION entry in
 * the remote micro-app config, then builds the activity. The test checks the WebView loaded the
 * base plus the entry's wrapper path. It then posts messages through the page's "Android" bridge
 * and reads the registration view model's uiState after each one. Remote config is aimed at the
 * server during construction, and the server is shut down after the test.
 */
package com.velnedex.ballybet.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfig
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfigList
import com.velnedex.ballybet.features.configuration.model.Environment
import contracts.MfeEventHandler
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/** The web registration: the registration micro-app's page from the environment's (local) server, and what the page posts. */
@RunWith(RobolectricTestRunner::class)
class WebRegistrationActivityTest {
    private val server = MockWebServer()

    /**
     * Runs when the test instance is built, before any activity exists, so remote config is
     * fetched from the local server from the start.
     */
    init {
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Depth-first search of the view tree. It returns the first WebView found, or null when no
     * view under it is one.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    /**
     * Advances the main looper's clock by 50 ms, so tasks posted with a delay inside that window
     * also run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun `opens the registration page from the environment's server and answers what the page posts`() {
        // The base ends with a slash. It is trimmed for the stored Environment but kept for the
        // expected URL, so base plus "registration/wrapper" has exactly one slash between them.
        val base = server.url("/").toString()
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        component.storageProvider.get().put(Environment("test", "site", base.trimEnd('/'), "", "", 0, "", "", Locale.US), "environment")
        // The last field is the path the WebView loads under the base. The bundle path is not what
        // the assertion below expects.
        component.appConfigurationManagerProvider.get().remoteMfeConfigList = RemoteMfeConfigList(
            listOf(RemoteMfeConfig("WEB_REGISTRATION", "/bundles/registration.json", "bally", "NJ", "registration/wrapper"))
        )

        val activity = Robolectric.buildActivity(WebRegistrationActivity::class.java).setup().get()
        idle()
        val webView = checkNotNull(findWebView(activity.window.decorView))
        assertEquals(base + "registration/wrapper", shadowOf(webView).lastLoadedUrl)
        // The page reaches the app only through this object, so calling postMessage here does what
        // the page's script would do.
        val page = shadowOf(webView).getJavascriptInterface("Android") as MfeEventHandler

        // A broadcast is kept for the page's next init script; the page's close ends the registration
        // (read from the screen's state).
        val state = ViewModelProvider(activity.supportFragmentManager.fragments.single())[WebRegistrationViewModel::class.java].uiState
        page.postMessage("""{"event":"BROADCAST","payload":{"step":"verified"}}""")
        idle()
        assertEquals("verified", (state.value as WebRegistrationUiState.Main).broadCast?.get("step")?.asString)
        // ... and outlives the screen's view being made again (the view model's collectors start once)
        val fragment = activity.supportFragmentManager.fragments.single()
        // Detaching and attaching destroys and rebuilds the fragment's view but keeps the
        // fragment, and with it the view model keyed to it. The broadcast must still be in state
        // afterwards.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        idle()
        assertEquals("verified", (state.value as WebRegistrationUiState.Main).broadCast?.get("step")?.asString)
        page.postMessage("""{"event":"CLOSE"}""")
        idle()
        assertEquals(WebRegistrationUiState.Close, state.value)
    }
}
