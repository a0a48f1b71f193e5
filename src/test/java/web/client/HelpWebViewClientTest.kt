/*
 * Checks how HelpWebViewClient routes links. A Game-Rules link goes to ExternalLinkHandler, which
 * starts an outside activity, and the load counts as overridden. A game link stays in the page.
 */
package web.client

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webclient.ExternalLinkHandler

@RunWith(RobolectricTestRunner::class)
class HelpWebViewClientTest {
    // The page is shown in an activity, which starts the outside app.
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The WebView is built on the activity so that any activity the handler starts is recorded on
     * that activity's shadow.
     */
    private val webView = WebView(activity)
    private val client = HelpWebViewClient(ExternalLinkHandler())

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun helpAndRulesLinksOpenOutsideTheOthersStayInThePage() {
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://casino.test/Game-Rules/starburst")))
        // nextStartedActivity also removes the intent it returns, so the later null check sees
        // only what the second link started.
        assertEquals("https://casino.test/Game-Rules/starburst", shadowOf(activity).nextStartedActivity.dataString)

        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://casino.test/games/starburst")))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
