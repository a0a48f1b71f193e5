/*
 * Drives SportsUrlHandler with a real MfeMessageBus and stubbed file and intent helpers to check
 * where each link ends up. Every link goes through handle, which requires the handler to claim it,
 * drains the main looper, and then reads the bus's first event or null. Policy pages of the site
 * become Navigate events and a foreign host becomes OpenExternalUrl. The two links that leave the
 * bus empty are instead recorded by the stubbed openUrl.
 */
package com.velnedex.ballybet.sports.presentation.mfe

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import app.model.payload.ActionEvent
import app.model.payload.ExternalUrl
import app.model.payload.NavigationRequest
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.libraries.mfe_kit.model.NavigationTarget
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import mfe.MfeMessageBus
import model.DomainRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.FileUtils
import utils.IntentUtils

@RunWith(RobolectricTestRunner::class)
class SportsUrlHandlerTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val bus = MfeMessageBus()
    private val opened = mutableListOf<String>()
    private val handler = SportsUrlHandler(
        sportsMessageBus = bus,
        owner = activity,
        fileUtils = object : FileUtils {
            // The only domain rule the handler gets. Its pattern escapes the dots, and the cdn
            // link in the test is the one expected to match it.
            override fun loadEntriesFromJson() = arrayListOf(DomainRule("cdn", "cdn\\.sportsbook\\.example"))
            override fun readRawBytes(): ByteArray? = null
            override fun openFileWithViewer(context: Context, fileLocationUri: Uri, mimeType: String) = Unit
        },
        urlUtils = UrlUtils(activity),
        intentUtils = object : IntentUtils {
            override fun restartApp(launchedByStateSelector: Boolean) = Unit
            // Records each URL handed to the intent path, in call order. The test's last assertion
            // compares the whole list, so an extra or reordered call fails it.
            override fun openUrl(url: String) { opened += url }
            override fun dialNumber(number: String) = Unit
            override fun composeEmail(url: String) = Unit
            override fun openAppSettings() = Unit
            override fun openLocationSettings() = Unit
            override fun openApp() = Unit
        },
    )

    /**
     * Every case must return true from handleUrl, with the sports page as the current URL. Idling
     * the main looper lets work the handler posted there reach the bus before the bus is read.
     */
    private fun handle(url: String): ActionEvent? {
        assertTrue(handler.handleUrl(url, "https://www.bet.example/sports"))
        shadowOf(Looper.getMainLooper()).idle()
        // Waits at most 100 ms for an event, so a link that emits nothing yields null instead of
        // blocking on first() forever.
        return runBlocking { withTimeoutOrNull(100) { bus.events.first() } }
    }

    @Test
    fun policyPagesNavigateOtherSitesOpenOutsideAndTheSportsbookOwnLinksGoToTheIntent() {
        assertEquals(ActionEvent.Navigate(NavigationRequest(NavigationTarget.RESPONSIBLE_GAMING)), handle("https://www.bet.example/responsible-gaming"))
        assertEquals(ActionEvent.Navigate(NavigationRequest(NavigationTarget.MODERN_SLAVERY)), handle("https://www.bet.example/modern-slavery-policy"))
        assertEquals(ActionEvent.OpenExternalUrl(ExternalUrl("https://news.other.example/a")), handle("https://news.other.example/a"))
        assertNull(handle("https://m.bet.example/live"))
        assertNull(handle("https://cdn.sportsbook.example/img"))
        assertEquals(listOf("https://m.bet.example/live", "https://cdn.sportsbook.example/img"), opened)
    }
}
