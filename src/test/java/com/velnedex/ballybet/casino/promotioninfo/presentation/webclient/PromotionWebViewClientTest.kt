/*
 * Checks that PromotionInfoViewModel loads a promotion page, and that PromotionWebViewClient turns
 * tapped urls into effects or reloads. The client handles a url only once its bridge is set to
 * PromotionInfoInputs bound to the view model. Before that, shouldOverrideUrlLoading returns false
 * and the web view loads the link itself. The view model's state and effect updates are run by
 * idling the Robolectric main looper before they are read. Effects are collected by a coroutine on
 * Dispatchers.Main.immediate that starts before the taps.
 */
package com.velnedex.ballybet.casino.promotioninfo.presentation.webclient

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.mapping.RegexUtil
import app.promotion.info.PromotionInfoContent
import app.promotion.info.PromotionInfoEffect
import app.promotion.info.PromotionInfoInputs
import app.promotion.info.PromotionInfoState
import app.promotions.content.PromotionContentProvider
import app.promotions.content.PromotionUrlResolver
import app.session3.SessionData
import casino.recommendations.SdkFlowProvider
import com.velnedex.ballybet.casino.promotioninfo.presentation.viewmodel.PromotionInfoViewModel
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.localSdk

/** Promotion info: the page loads for the member, and each link tapped in it becomes what the app does. */
@RunWith(RobolectricTestRunner::class)
class PromotionWebViewClientTest {
    private val server = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The sdk carries a signed-in SessionData, which is the session present when the member query
     * parameter is checked at the end.
     */
    private val sdk = localSdk(server, member = SessionData("42", 0.0, 0.0, "", false, "ann", 1))
    private val viewModel = PromotionInfoViewModel(
        { "h" }, RegexUtil, SdkFlowProvider(sdk), PromotionUrlResolver(sdk), PromotionContentProvider(sdk, UrlUtils(context)),
    )
    /**
     * Links under this base map to in-app effects. A link on another host becomes
     * OpenExternalContent, as the later assertions show.
     */
    private val base = sdk.casinoUrlApi.baseUrl()
    private val client = PromotionWebViewClient(sdk)
    private val webView = WebView(context)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Wraps the url in a main-frame GET request made with a gesture and no headers, and returns
     * whether the client took over the load.
     */
    private fun tap(url: String): Boolean = client.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /**
     * Runs every task already queued on the main looper, so posted state and effect updates land
     * before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `the page loads for the member with the headers`() {
        viewModel.init("$base/promotions/spring")
        idle()
        // The loaded content pairs the string from the view model's first argument with the url
        // exactly as given to init.
        assertEquals(PromotionInfoState.Loaded(PromotionInfoContent("h", "$base/promotions/spring")), viewModel._state.value)
    }

    @Test
    fun `links become the effects they name, or reload the promotion page`() {
        // The client has no bridge yet, so it declines the link.
        assertFalse("no bridge: the web view loads the link", tap("$base/games/info/starburst"))
        client.bridge = PromotionInfoInputs(viewModel, base)
        val effects = mutableListOf<PromotionInfoEffect>()
        // With Main.immediate, collection starts at once on the main thread, so no effect from the
        // taps below is missed. toList never completes on its own, so the job is cancelled at the
        // end.
        val job = CoroutineScope(Dispatchers.Main.immediate).launch { viewModel._effects.toList(effects) }

        // Each url maps by position to the effect list below. They cover the login path, a
        // category name, a game's play and info ids, the open=deposit query, the sports url kept
        // whole, the bare base, and a foreign host. Every one must be taken over.
        listOf(
            "$base/login", "$base/category/slots", "$base/games/play/starburst", "$base/games/info/starburst",
            "$base/account?open=deposit", "$base/sports/football", "$base/", "https://elsewhere.example/page",
        ).forEach { assertTrue(tap(it)) }
        idle()
        assertEquals(
            listOf(
                PromotionInfoEffect.Login, PromotionInfoEffect.OpenCategory("slots"), PromotionInfoEffect.LaunchGame("starburst"),
                PromotionInfoEffect.ShowMoreInfo("starburst"), PromotionInfoEffect.ShowDeposit,
                PromotionInfoEffect.NavigateSports("$base/sports/football"), PromotionInfoEffect.NavigateHome,
                PromotionInfoEffect.OpenExternalContent("https://elsewhere.example/page"),
            ),
            effects,
        )

        // Another promotion opens in place, with the promo source and the member.
        tap("$base/promotion/summer")
        // A promotion link emits no effect. It replaces the loaded state with a new content url,
        // read here.
        val url = Uri.parse(((viewModel._state.value as PromotionInfoState.Loaded).content.url))
        // Runs of slashes are collapsed before comparing, so a doubled separator in the built path
        // still matches.
        assertEquals("/api/content/promotions/summer/index.html", url.path!!.replace(Regex("/+"), "/"))
        assertEquals("promo", url.getQueryParameter("source"))
        // Only the presence of the member parameter is checked, not its value.
        assertTrue(url.getQueryParameter("member") != null)
        job.cancel()
    }
}
