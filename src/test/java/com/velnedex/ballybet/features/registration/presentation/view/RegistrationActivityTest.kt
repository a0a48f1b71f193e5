/*
 * Launches the registration activity under Robolectric with a local server that answers each
 * request from a fixed table, then polls the compose semantics tree until the form's first field
 * label appears. The remote config source url and the stored environment both point at the server,
 * so the form config, validation rules, localisations and country list all come from `documents`.
 * A lifecycle callback puts a navigator on the activity before it is created. The polling loop
 * runs the main looper and sleeps in turns, so background network work can finish, and it gives up
 * after 20 seconds.
 */
package com.velnedex.ballybet.features.registration.presentation.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import navigation.FeatureNavigator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/** The registration screen, opened from its intent, against a local server with a one-step form. */
@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {
    private val server = MockWebServer()

    /** Remote config's CDN entry points the app at the local server (another test may have pointed it elsewhere). */
    init {
        // `server` is declared above this block, so it already exists when the block runs; Kotlin
        // runs property initializers and init blocks from top to bottom.
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    private val base = server.url("/").toString()
    /**
     * Keys are matched as substrings of the request path, and the first match in insertion order
     * wins. The form has one screen "1" holding one text field, whose label key localises to
     * "First name" and whose button title localises to "Next".
     */
    private val documents = mapOf(
        "/remote-config" to """{"cdn_url":"{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"}""",
        "registration-data-config.json" to """{"common":{"components":[]},"navigation":[{"sectionId":"details","screenIds":["1"]}],
            "screens":[{"id":"1","actionButton":{"title":"registration.next"},"components":[{"layout":{"type":"textfield",
            "label":"registration.firstName"},"apiKey":"firstName","validationApiKey":"firstName"}]}],
            "sections":[{"id":"details","title":"Your details"}],"requestBody":"{\"firstName\":\"{firstName}\"}"}""",
        "/registration/config" to """{"countryList":[{"name":"United Kingdom","value":"GB","supportedCurrencies":["GBP"]}]}""",
        "validation-rules" to """[{"name":"firstName","rules":[{"type":"Required","value":true,"message":"registration.firstName.required"}]}]""",
        "email-domains" to """["gmail.com"]""",
        "localisations" to """{"localisedStrings":{"registration.firstName":"First name","registration.next":"Next"}}""",
    )

    /**
     * Depth-first search that returns the first compose root in the view tree, or null if the
     * window has none yet.
     */
    private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    /**
     * Flattens the Text property of every node into plain strings; nodes without text add nothing.
     */
    private fun List<SemanticsNode>.texts() = flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    @Test
    fun `opens from its intent and shows the form's first step`() {
        // A Dispatcher answers each request by its path rather than from a queue, so the order in
        // which the screen makes its calls does not matter. Any path with no match gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = documents.entries.firstOrNull { request.path.orEmpty().contains(it.key) }
                ?.let { MockResponse().setBody(it.value) } ?: MockResponse().setResponseCode(404)
        }
        val application = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = application.generatedComponent() as AppComponent
        component.storageProvider.get().put(Environment("test", "site", base.trimEnd('/'), "", "", 0, "", "", Locale.UK), "environment")
        // Selects "GB", which matches the single country in the served country list.
        component.countrySelectedManagerProvider.get().setLocale("GB")
        // The app's navigator (FeatureNavigatorImpl) is not in the build yet; the screen gets one that opens nothing.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // onActivityPreCreated fires before the activity's onCreate, so the navigator is set
            // before the screen can use it. Activities of any other type are left alone.
            override fun onActivityPreCreated(created: Activity, state: Bundle?) {
                (created as? RegistrationActivity)?.featureNavigator = object : FeatureNavigator {
                    override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
                    override fun navigateToFeature(context: Context, type: NavigationDestination) = Unit
                    override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) = Unit
                }
            }
            override fun onActivityCreated(created: Activity, state: Bundle?) = Unit
            override fun onActivityStarted(started: Activity) = Unit
            override fun onActivityResumed(resumed: Activity) = Unit
            override fun onActivityPaused(paused: Activity) = Unit
            override fun onActivityStopped(stopped: Activity) = Unit
            override fun onActivitySaveInstanceState(saved: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(destroyed: Activity) = Unit
        })

        // setup() takes the activity through create, start, resume and making it visible.
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, Intent(application, RegistrationActivity::class.java))
            .setup().get()
        val until = System.currentTimeMillis() + 20_000
        var texts: List<String>
        do {
            // idleFor moves the looper clock forward 20 ms and runs the tasks that fall due. The
            // sleep gives real time to threads outside the looper, such as network calls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
            // If no compose root is attached yet, the list is empty and the loop goes on.
            texts = findRoot(activity.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(true).orEmpty().texts()
        } while ("First name" !in texts && System.currentTimeMillis() < until)

        // The message prints everything that was on screen, so a timeout shows what did render.
        assertTrue(texts.toString(), "First name" in texts)
        // The served title is "Next", but the screen is expected to render it as "NEXT".
        assertTrue(texts.toString(), "NEXT" in texts)
    }
}
