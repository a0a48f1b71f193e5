/*
 * Drives DeepLinkActivity under Robolectric with an intent built by open, then checks what the
 * activity left in the app's object graph and which activity it started next. Each test reads that
 * graph through component, so its asserts see the same storage and deeplink provider the activity
 * used. The notification test points the shared tracking bundle url at a local MockWebServer and
 * waits for the request the tap sends, and it restores the url afterwards.
 */
package com.velnedex.ballybet.ui.common.deeplink

import adobe.AdobeUrlHolder
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import java.util.concurrent.TimeUnit
import navigation.route.NavigationRoute
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vertical.VerticalProvider

/** A link opened from outside is handed to the vertical that takes it, then the launcher starts. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    /**
     * A getter rather than a stored value, so the graph is fetched from the application each time
     * it is read.
     */
    private val component
        get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    /**
     * Builds an explicit intent with the link as its data uri; setup() drives the activity through
     * create, start and resume, so the link is already handled when this returns.
     */
    private fun open(link: String): DeepLinkActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeepLinkActivity::class.java).setData(Uri.parse(link))
        return Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
    }

    @Test
    fun `a sports link goes to the sports vertical's channel and the launcher starts`() {
        val link = "https://site.test/sports/event/42"
        val activity = open(link)

        // A fresh VerticalProvider reads the vertical type back from storage, so the assert checks
        // what the activity persisted.
        assertEquals(VerticalType.SPORTS, VerticalProvider(component.storageProvider.get()).verticalType)
        // tryReceive takes one queued route without suspending, and getOrNull gives null when
        // nothing was posted; the route must carry the full link.
        assertEquals(NavigationRoute.Sports(link), component.deeplinkProvider.get().sportsLinks.tryReceive().getOrNull())
        assertEquals(LauncherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The activity hands the link on and then closes itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `an AppsFlyer link is left to AppsFlyer`() {
        val activity = open("https://app.onelink.me/sports/event/42")

        // The path matches the sports link above and only the host differs, yet no sports route
        // may be queued.
        assertNull(component.deeplinkProvider.get().sportsLinks.tryReceive().getOrNull())
        assertEquals(LauncherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun `a campaign notification's tap reports its opening to the tracking host`() {
        // One queued response gives the activity's call a reply.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("<ok/>")) }
        // bundleUrl is shared static state, so the finally block puts it back for the other tests.
        AdobeUrlHolder.bundleUrl = server.url("/").toString()
        try {
            // There is no data uri here; only the action and the two extras are set on this
            // intent.
            val intent = Intent(ApplicationProvider.getApplicationContext(), DeepLinkActivity::class.java)
                .setAction("action.deeplink").putExtra("_mId", "12").putExtra("_dId", "d7")
            Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup()

            // takeRequest waits at most 10 seconds and gives null on timeout, which fails the
            // assert through the safe call.
            assertEquals("torvaria#notifyOpening", server.takeRequest(10, TimeUnit.SECONDS)?.getHeader("SOAPAction"))
        } finally {
            AdobeUrlHolder.bundleUrl = ""
            server.shutdown()
        }
    }
}
