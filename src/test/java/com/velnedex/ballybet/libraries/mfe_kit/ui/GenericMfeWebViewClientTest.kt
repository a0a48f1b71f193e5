/*
 * Checks that the web view client forwards a finished page's cookies, signals readiness on its
 * event bus, and passes link taps to the registered url handler. The client is built over a real
 * activity and the real cookie manager, with proxy fakes for the cookie api and the environment.
 * The `fake` helper routes every interface call by method name and arguments to a lambda. The
 * cookie fake appends each call to `shared`, so the test can compare the exact sequence of calls.
 */
package com.velnedex.ballybet.libraries.mfe_kit.ui

import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import app.mfe.webview.MfeEventBus
import contracts.UrlHandler
import cookies.CookieManager2
import environment.EnvironmentProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GenericMfeWebViewClientTest {
    /**
     * Builds a dynamic proxy for interface T, and each call's result is whatever `answer` returns.
     * The lambda must return something the called method's return type accepts: Unit for the
     * cookie api, a String for getBaseUrl, and null elsewhere.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private val shared = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val bus = MfeEventBus()
    private val client = GenericMfeWebViewClient(
        owner = activity,
        cookieApi = fake<CookieManager2> { name, args -> shared += "$name ${args?.joinToString()}"; Unit },
        cookieManager = CookieManager.getInstance(),
        environmentProvider = fake<EnvironmentProvider> { name, _ -> if (name == "getBaseUrl") "https://www.bet.example" else null },
        webViewClientBus = bus,
    )

    @Test
    fun aLoadedPageSharesItsCookiesAndSignalsReadyAndLinksGoToTheUrlHandler() {
        val handled = mutableListOf<Pair<String, String>>()
        client.setUrlHandler(object : UrlHandler {
            // Returns true only for urls containing "responsible", and records every url it is
            // asked about together with its base url.
            override fun handleUrl(url: String, baseUrl: String) = url.contains("responsible").also { handled += url to baseUrl }
        })
        client.setCurrentOrigin("https://www.bet.example/sports")
        // Seeds the real cookie store, so the cookie string the client reads back for this url is
        // "session=abc".
        CookieManager.getInstance().setCookie("https://www.bet.example/sports", "session=abc")

        client.onPageFinished(WebView(activity), "https://www.bet.example/sports")
        // Runs the work posted to the main looper by onPageFinished before the assertions read its
        // effects.
        shadowOf(Looper.getMainLooper()).idle()

        // The load call must come before the set call, and both must carry the page url.
        assertEquals(
            listOf("loadCookiesForWebView https://www.bet.example/sports", "setCookiesFromString https://www.bet.example/sports, session=abc"),
            shared,
        )
        // The timeout fails the test instead of hanging it if the bus never emits, and the first
        // event must be true.
        assertTrue(runBlocking { withTimeout(1000) { bus.events.first() } })

        val request = fake<WebResourceRequest> { name, _ -> if (name == "getUrl") Uri.parse("https://www.bet.example/responsible-gaming") else null }
        assertTrue(client.shouldOverrideUrlLoading(WebView(activity), request))
        // With a null view the call returns false without reaching the handler, so `handled` ends
        // up with only the first call's entry.
        assertFalse(client.shouldOverrideUrlLoading(null, request))
        assertEquals(listOf("https://www.bet.example/responsible-gaming" to "https://www.bet.example"), handled)
    }
}
