/*
 * Calls the container's username suggestion use case twice against a local server: a 200 list
 * gives its usernames, and a 500 gives null. The first recorded request shows how the entered
 * details are split between the query and the JSON body.
 */
package com.velnedex.ballybet.features.registration.domain.usecases

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** Username suggestions, built by the container, from a local server. */
@RunWith(RobolectricTestRunner::class)
class GetSuggestedUsernamesUseCaseTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the entered details give the server's usernames, a failed call none`() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        // Venture name "site" and the server as base url, stored where the use case reads its
        // environment.
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        val suggest = component.suggestedUsernamesUseCaseProvider.get()
        server.enqueue(MockResponse().setBody("""[{"username":"annsmith1"},{"username":"asmith90"}]"""))
        server.enqueue(MockResponse().setResponseCode(500))

        // The form passes the email, first name, surname, date of birth and typed username in this order.
        assertEquals(listOf("annsmith1", "asmith90"), suggest("ann@example.com", "Ann", "Smith", "1990-12-25", "ann"))
        // The second queued response is the 500.
        assertNull(suggest("ann@example.com", "Ann", "Smith", "1990-12-25", "ann"))

        // Requests are recorded in order, so this is the successful one.
        val request = server.takeRequest()
        // The typed username and the venture go in the query. The other four details go in the
        // body, with the first name under "firstname".
        assertEquals("/api/excite/v2/registration-api/v1/registration/suggestion/username?ventureName=site&usernameInput=ann", request.path)
        assertEquals(
            """{"email":"ann@example.com","firstname":"Ann","surname":"Smith","dateOfBirth":"1990-12-25"}""",
            request.body.readUtf8(),
        )
    }
}
