/*
 * Exercises the OkHttp cookie jar with a real Robolectric CookieManager and reflective fakes for
 * its other dependencies. It checks that a saved cookie replaces one with the same name. It also
 * checks that requests gain consent and af_id cookies built from those dependencies.
 */
package app.cookies

import android.webkit.CookieManager
import app.attribution.NetworkUniqueTracker
import app.attribution.NetworkUniqueTrackerProvider
import environment.EnvironmentProvider
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedStorageProvider
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CookieJarImplTest {
    private val url = "https://www.example.test/api/member".toHttpUrl()

    /**
     * Builds an interface instance whose every method returns answer(method name), so each fake
     * stubs only the calls it names. A null answer for a method with a primitive return type would
     * throw when unboxed.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    private val jar = CookieJarImpl(
        fake<EnvironmentProvider> { if (it == "getBaseUrl") "https://www.example.test" else null },
        CookieManager.getInstance(),
        fake<SharedStorageProvider> { if (it == "consentState") "c1" else "" },
        object : NetworkUniqueTrackerProvider {
            // The tracker value af-123 is expected back as the af_id cookie's value.
            override fun buildTracking() = NetworkUniqueTracker(value = "af-123")
        },
    )

    private fun cookie(name: String, value: String) =
        Cookie.Builder().domain("www.example.test").name(name).value(value).path("/").build()

    @Test
    fun `a newer cookie replaces the one of the same name, and requests carry consent and af_id`() {
        jar.saveFromResponse(url, listOf(cookie("session", "old")))
        jar.saveFromResponse(url, listOf(cookie("session", "new")))

        val sent = jar.loadForRequest(url).associate { it.name to it.value }

        assertEquals("new", sent["session"])
        // Counting on a fresh load shows the old session cookie was replaced, not kept alongside.
        assertEquals(1, jar.loadForRequest(url).count { it.name == "session" })
        assertEquals("c1", sent["CONSENTMGR"])
        assertEquals("af-123", sent["af_id"])
    }

    @Test
    fun `the af_id cookie lives for thirty days`() {
        // Repeated loads come first, and single below then fails if they left more than one af_id
        // cookie.
        jar.loadForRequest(url)
        jar.loadForRequest(url)

        val afId = jar.loadForRequest(url).single { it.name == "af_id" }
        // 86,400,000 ms is one day. The 0.01-day tolerance, about 14 minutes, absorbs the time
        // between setting the expiry and reading the clock.
        val days = (afId.expiresAt - System.currentTimeMillis()) / 86_400_000.0
        assertEquals(30.0, days, 0.01)
    }
}
