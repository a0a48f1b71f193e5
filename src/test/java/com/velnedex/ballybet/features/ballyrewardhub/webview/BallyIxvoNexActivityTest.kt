package com.velnedex.ballybet.features.ballyrewardhub.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.application.MainApplication
import kotlinx.coroutines.runBlocking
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
class BallyIxvoNexActivityTest {
    private val server = MockWebServer()
    private val base = server.url("/").toString().trimEnd('/')

    @After
    fun tearDown() = server.shutdown()

    private fun settle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun theHubPageLoadsFromTheEnvironmentAndItsCloseEventFinishesIt() {
        // Remote config's CDN entry names the local server, which becomes the environment's base url.
        val cdn = """{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.endsWith("rewards.json") -> MockResponse().setBody("""{"bundleManifestPath":"rewards/manifest.json"}""")
                request.path!!.startsWith("/remote-config") -> MockResponse().setBody("""{"cdn_url":"$cdn"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        FirebaseRemoteConfig.sourceUrl = "$base/remote-config"
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // The hub reads the stored environment (the dev menu's choice): one on the local server.
        val environment = component.environmentProvider.get().getActiveEnvironment().copy(baseUrl = base)
        component.storageProvider.get().save(environment, "environment")
        // The launcher's configuration pass, which the rewards configuration (configs/rewards.json) is part of.
        runBlocking { component.appConfigurationManagerProvider.get().prepareStateSpecificConfigs(this) }

        val intent = Intent(ApplicationProvider.getApplicationContext(), BallyIxvoNexActivity::class.java)
            .putExtra("bally_reward_key", "balance")
        val activity = Robolectric.buildActivity(BallyIxvoNexActivity::class.java, intent).setup().get()
        settle { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = webView(activity.window.decorView)!!
        assertEquals("$base/balance", shadowOf(page).lastLoadedUrl)

        // A finished page that has set no cookie leaves the hub open.
        shadowOf(page).webViewClient.onPageFinished(page, "$base/balance")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        val bridge = shadowOf(page).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, """{"event":"CLOSE"}""")
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
