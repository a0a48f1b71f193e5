/*
 * Checks the offer code use case taken from the app's dependency container against a MockWebServer
 * that replies from a queue. The stored "environment" entry carries the server's url, so the use
 * case's calls land on it. Each resolve call takes the next queued response, so the three calls
 * must run in the same order as the three enqueue calls. Only the first recorded request is
 * checked for its path and JSON body.
 */
package com.velnedex.ballybet.features.registration.domain.usecases.offerCode

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.offer.OfferCodeResult
import app.offercode.OfferCodeState
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The offer code check, built by the container, against a local server. */
@RunWith(RobolectricTestRunner::class)
class VerifyOfferCodeUseCaseTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a valid code gives its reward, a refused one its message key, a failed call refuses`() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // Drops the trailing slash of the server url, so a path appended after it does not start
        // with a double slash.
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        val verify = component.verifyOfferCodeUseCaseProvider.get()
        server.enqueue(MockResponse().setBody("""{"valid":true,"rewardDescription":"10 free spins","promo":true}"""))
        server.enqueue(MockResponse().setBody("""{"valid":false,"message":"registration.rafPromo.invalid"}"""))
        // A 500 reply is expected to come back as an Error with an empty message rather than as an
        // exception.
        server.enqueue(MockResponse().setResponseCode(500))

        assertEquals(OfferCodeResult.Success(OfferCodeState(null, "10 free spins", true, false)), verify.resolve("SPINS10"))
        assertEquals(OfferCodeResult.Error("registration.rafPromo.invalid"), verify.resolve("NOPE"))
        assertEquals(OfferCodeResult.Error(""), verify.resolve("SPINS10"))

        // takeRequest returns the earliest recorded request, which is the first "SPINS10" call;
        // "site" in the body is the Environment's second argument.
        val request = server.takeRequest()
        assertEquals("/api/excite/v2/registration-api/v1/registration/verification/offer", request.path)
        assertEquals("""{"value":"SPINS10","ventureName":"site"}""", request.body.readUtf8())
    }
}
