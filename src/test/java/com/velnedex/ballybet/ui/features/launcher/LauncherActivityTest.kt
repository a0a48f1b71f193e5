package com.velnedex.ballybet.ui.features.launcher

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.ui.features.launcher.retrypopup.RetryPopUpFragment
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

/** The launcher, built by the container, runs its startup against a local server. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun serve(documents: Map<String, String>) {
        val base = server.url("/").toString()
        val cdn = """{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"""
        val remoteConfig = """{"cdn_url":"$cdn","under_maintenance_npe":"{\"isEnabled\":false}"}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                if (path == "/remote-config") return MockResponse().setBody(remoteConfig)
                return documents[path]?.let { MockResponse().setBody(it.replace("BASE", base.trimEnd('/'))) }
                    ?: if (path.startsWith("/configs/")) MockResponse().setBody("{}") else MockResponse().setResponseCode(404)
            }
        }
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
    }

    private fun settle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun `an unreachable server shows the retry popup`() {
        serve(emptyMap())
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        settle { activity.supportFragmentManager.findFragmentByTag("retry-pop-up") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("retry-pop-up") is RetryPopUpFragment)
    }
}
