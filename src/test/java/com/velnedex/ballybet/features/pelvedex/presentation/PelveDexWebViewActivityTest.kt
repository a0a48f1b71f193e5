/*
 * Opens PelveDexWebViewActivity through the app's container, with every server request answered by
 * one remote config body. That body's CDN entry sends all environments to the server, and its
 * switch allows ending the bypass. Once the environment and the WebView's url settle, the test
 * posts a NAVIGATE to HOME message through the page's "Android" bridge. It then checks that the
 * activity finishes and that the stored bypass toggle is off.
 */
package com.velnedex.ballybet.features.pelvedex.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.flags.StoredToggle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.application.MainApplication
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

@RunWith(RobolectricTestRunner::class)
class PelveDexWebViewActivityTest {
    private val server = MockWebServer()
    /**
     * The base url without its trailing slash, the form the environment's base url is compared
     * against.
     */
    private val base = server.url("/").toString().trimEnd('/')

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls done for up to 20 s, draining the main looper and sleeping 10 ms per round. On timeout
     * it just returns, so the assertions that follow report the failure.
     */
    private fun settle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Searches depth-first for the first WebView under view.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun thePageLoadsFromTheEnvironmentAndItsHomeMessageEndsTheBypassAndCloses() {
        // Remote config's CDN entry names the local server; its switch lets the page end the OTP bypass.
        val cdn = """{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody("""{"cdn_url":"$cdn","otp_bypass_enabled":"true"}""")
        }
        FirebaseRemoteConfig.sourceUrl = "$base/remote-config"
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // Switched on first, so finding it off at the end shows the message turned it off.
        val bypass = StoredToggle(component.storageProvider.get(), "pelvedex_bypass").apply { setEnabled(true) }
        settle { component.environmentProvider.get().getBaseUrl() == base }

        val activity = Robolectric.buildActivity(PelveDexWebViewActivity::class.java).setup().get()
        settle { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = webView(activity.window.decorView)!!
        // The page is a fixed path under the environment's base url.
        assertEquals("$base/api/native/unifiedMFE_V2.html", shadowOf(page).lastLoadedUrl)

        val bridge = shadowOf(page).getJavascriptInterface("Android")
        // Calls postMessage by reflection, as script in the page would call the bridge.
        bridge.javaClass.getMethod("postMessage", String::class.java)
            .invoke(bridge, """{"type":"NAVIGATE","navigation":{"target":"HOME"}}""")
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertFalse(bypass.isEnabled)
    }
}
