/*
 * Runs the consent view model against a proxy storage that keeps the last saved consent string. It
 * reads that string back through the cookie jar as the CONSENTMGR cookie on a request to the test
 * host, and checks the result after confirming all categories and after rejecting.
 */
package com.velnedex.ballybet.features.cookie_consent.presentation.shared

import android.webkit.CookieManager
import app.attribution.NetworkUniqueTracker
import app.config.CookieConsentConfiguration
import app.attribution.NetworkUniqueTrackerProvider
import app.cookieconsent3.CookieConsentViewModel
import app.cookies.CookieJarImpl
import cookies.CookieCategory
import environment.EnvironmentProvider
import kotlinx.coroutines.flow.update
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedStorageProvider
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CookiesViewModelTest {
    /**
     * Holds the last string passed to saveConsentCookie; consentState returns it, so writes and
     * reads through the proxy round-trip.
     */
    private var saved = ""

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    private val storage = fake<SharedStorageProvider> { name, args ->
        when (name) {
            "saveConsentCookie" -> { saved = args!![0] as String; Unit }
            "consentState" -> saved
            else -> ""
        }
    }

    /**
     * The configuration dependency returns a default CookieConsentConfiguration, and the other
     * three return null from every method; only the categories and the storage shape the results.
     */
    private val viewModel = CookieConsentViewModel(fake { _, _ -> CookieConsentConfiguration() }, fake { _, _ -> null }, fake { _, _ -> null },
        fake { _, _ -> null }, storage).apply {
        // One category is always active and one is not, which lets a rejection show which entries
        // survive.
        categories.value = listOf(
            CookieCategory("necessary", "", enabled = true, alwaysActive = true),
            CookieCategory("marketing", "", enabled = false, alwaysActive = false),
        )
    }

    private fun sentConsent(): String? {
        // The jar's environment answers getBaseUrl with the test host and null otherwise, and the
        // tracker value is a fixed "x".
        val jar = CookieJarImpl(fake { name, _ -> if (name == "getBaseUrl") "https://www.example.test" else null },
            CookieManager.getInstance(), storage,
            object : NetworkUniqueTrackerProvider { override fun buildTracking() = NetworkUniqueTracker(value = "x") })
        // Returns null when the jar has no CONSENTMGR cookie for the host.
        return jar.loadForRequest("https://www.example.test/".toHttpUrl()).firstOrNull { it.name == "CONSENTMGR" }?.value
    }

    @Test
    fun `confirmed choices come back from the cookie jar, rejecting keeps only always-active ones`() {
        // Enabling both categories before confirming gives "necessary:1|marketing:1".
        viewModel.categories.update { list -> list.map { it.copy(enabled = true) } }
        viewModel.onConfirm()
        assertEquals("necessary:1|marketing:1", sentConsent())
        assertTrue(viewModel.shouldFinish.value)

        // Rejecting keeps necessary at 1 because it is always active and sets marketing to 0.
        viewModel.onReject(null)
        assertEquals("necessary:1|marketing:0", sentConsent())
    }
}
