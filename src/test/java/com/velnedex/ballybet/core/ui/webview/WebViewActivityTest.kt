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
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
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
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
    }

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
    fun theTermsPageOpensUnderTheEnvironmentAndItsLoginMessageClosesIt() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        val closed = mutableListOf<RegistrationEvent>()
        scope.launch { component.eventHandlerProvider.get().flowFor(EventSource.WebView).collect { closed += it } }

        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.WEBVIEW_EVENT, "terms-of-service")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        settle { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = webView(activity.window.decorView)!!
        assertEquals("${base}terms-of-service", shadowOf(page).lastLoadedUrl)

        // The terms micro-app's bridge: its login message closes the page towards the route it names.
        val bridge = shadowOf(page).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("postMessage", String::class.java)
            .invoke(bridge, """{"event":"AUTH_LOGIN","payload":{"redirectTo":"deposit"}}""")
        settle { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(listOf<RegistrationEvent>(RegistrationEvent.WebViewClosed("${base}terms-of-service", "deposit")), closed)
    }
}
