/*
 * Starts OnBoardingActivity from the app's container against a MockWebServer that serves both the
 * remote config and the onboarding pages document. The init block points FirebaseRemoteConfig at
 * the server, whose CDN entry sends every environment there. start() waits until the environment's
 * base url matches, then creates the activity without showing it. Tests call idle() repeatedly,
 * which moves the main looper's clock 20 ms and lets real threads run, until the view model's
 * state or a Compose semantics node appears. They then find buttons in the merged semantics tree
 * of the window's Compose root and trigger their click actions directly.
 */
package com.velnedex.ballybet.features.onboarding.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingScreenState
import com.velnedex.ballybet.features.onboarding.viewmodel.OnBoardingViewModel
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Onboarding, built by the container, reads its pages from a local server and hands its buttons' routes on. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {
    private val server = MockWebServer()
    private val component by lazy { ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent }
    /**
     * The dispatcher reads this at request time, so a test can replace it before starting. Left as
     * 404, the document is missing for the second test.
     */
    private var document = MockResponse().setResponseCode(404)

    /** Remote config's CDN entry points the environment at the local server. */
    init {
        val base = server.url("/").toString()
        // The quotes are escaped because this JSON travels as a string value inside cdn_url; all
        // four environments name the server.
        val cdn = """{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"""
        server.dispatcher = object : Dispatcher() {
            // Only these two paths are served; any other request gets 500.
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/remote-config" -> MockResponse().setBody("""{"cdn_url":"$cdn"}""")
                "/on-boarding/InductionConfiguration.json" -> document
                else -> MockResponse().setResponseCode(500)
            }
        }
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the pages load, onboarding is completed and the first button opens the link and closes onboarding`() {
        // Two pages, the link "promotions", and skipping turned off.
        document = MockResponse().setBody(
            """{"title":"Welcome","link":"promotions","darkLogoUrl":"d.png","lightLogoUrl":"l.png","darkImageUrl":"di.png",
                "lightImageUrl":"li.png","items":[{"path":"one.png"},{"path":"two.png"}],"skipEnabled":false}"""
        )
        val controller = start()
        // The activity's own store, so this is the view model the activity uses.
        val model = ViewModelProvider(controller.get())[OnBoardingViewModel::class.java]
        val until = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s until the pages have loaded.
        while (model.onBoardingState.value !is OnBoardingScreenState.OnBoardingScreenItem && System.currentTimeMillis() < until) idle()
        // Shown only now, the screen draws the loaded pages at once (the loading spinner asks for
        // frame after frame, which an unpaused Choreographer makes due at once: idling never ends).
        val activity = controller.resume().visible().get()
        val button = waitFor(activity) { it.withText("GET STARTED") }
        // Skipping is off, so the second button is not drawn.
        assertTrue(nodes(activity).withText("SKIP") == null)
        // Loading the pages alone marks onboarding completed, before any button is pressed.
        assertTrue(component.onBoardingManagerProvider.get().isOnBoardingCompleted())

        // Runs the button's semantics click action directly instead of sending touches.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // The link is no native route, so it opens as a web page under the base url.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The server's base url plus "promotions" is the url passed in the WEBVIEW_EVENT extra.
        assertEquals(server.url("/promotions").toString(), page.getStringExtra("WEBVIEW_EVENT"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `without the pages document onboarding closes and opens nothing`() {
        val activity = start().get()
        val until = System.currentTimeMillis() + 20_000
        // The document is 404, so the activity should finish itself within 20 s.
        while (!activity.isFinishing && System.currentTimeMillis() < until) idle()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Waits for the environment to point at the local server, then starts onboarding (not shown yet). */
    private fun start(): ActivityController<OnBoardingActivity> {
        val until = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s, so that the document request goes to this server.
        while (!component.environmentProvider.get().getBaseUrl().startsWith(server.url("/").toString()) &&
            System.currentTimeMillis() < until
        ) idle()
        return Robolectric.buildActivity(OnBoardingActivity::class.java).create().start()
    }

    private fun idle() {
        // Frames come with the clock: advancing it lets a new state recompose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Gives real time to work on other threads, since the looper alone only moves its own
        // clock.
        Thread.sleep(10)
    }

    /**
     * Returns the first node that find accepts, re-reading the tree after each idle. Fails with
     * AssertionError after 20 s.
     */
    private fun waitFor(activity: OnBoardingActivity, find: (List<SemanticsNode>) -> SemanticsNode?): SemanticsNode {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            find(nodes(activity))?.let { return it }
            idle()
        }
        throw AssertionError("not drawn")
    }

    /**
     * Empty when the window holds no Compose root yet.
     */
    private fun nodes(activity: OnBoardingActivity): List<SemanticsNode> =
        findRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(true).orEmpty()

    /**
     * Searches the view tree depth-first for the first Compose root.
     */
    private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    /**
     * Needs an exact text match and a click action, so plain labels with the same text are
     * skipped; null when none match.
     */
    private fun List<SemanticsNode>.withText(text: String) = firstOrNull { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } &&
            SemanticsActions.OnClick in node.config
    }
}
