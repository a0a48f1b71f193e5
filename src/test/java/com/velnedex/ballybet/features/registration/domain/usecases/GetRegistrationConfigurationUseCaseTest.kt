/*
 * Runs the container's registration configuration use case against a local server whose dispatcher
 * serves five documents, each chosen by a path fragment. load() stores an Environment naming the
 * server, invokes the use case and returns its result. The tests check that result for the form,
 * localised texts, per-country validation, email domains and country list. They also check for
 * null when a required document is missing.
 */
package com.velnedex.ballybet.features.registration.domain.usecases

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The registration form's configuration, built by the container, from a local server. */
@RunWith(RobolectricTestRunner::class)
class GetRegistrationConfigurationUseCaseTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Keys are fragments matched with contains, tried in insertion order, so the first one found
     * in the request path picks the body.
     */
    private val documents = mapOf(
        "registration-data-config.json" to """{"common":{"components":[]},"navigation":[{"sectionId":"details","screenIds":["1"]}],
            "screens":[{"id":"1","actionButton":{"title":"registration.next"},"components":[{"layout":{"type":"TEXT_FIELD",
            "label":"registration.firstName"},"apiKey":"firstName","validationApiKey":"firstName"}]}],
            "sections":[{"id":"details","title":"Your details"}],"requestBody":"{\"firstName\":\"{firstName}\"}"}""",
        "/registration/config" to """{"countryList":[{"name":"United Kingdom","value":"GB","supportedCurrencies":["GBP","EUR"]}],
            "rafEnabled":false,"promoEnabled":true}""",
        "validation-rules" to """[{"name":"firstName","rules":[{"type":"Required","value":true,"message":"registration.firstName.required"}]}]""",
        "email-domains" to """["gmail.com"]""",
        "localisations" to """{"localisedStrings":{"registration.firstName":"First name","registration.next":"Next",
            "registration.firstName.required":"Enter your first name"}}""",
    )

    private fun load(served: Map<String, String>) = runBlocking {
        server.dispatcher = object : Dispatcher() {
            // A path matching no fragment gets 404, which is how a removed document goes missing.
            override fun dispatch(request: RecordedRequest): MockResponse =
                served.entries.firstOrNull { request.path.orEmpty().contains(it.key) }?.let { MockResponse().setBody(it.value) }
                    ?: MockResponse().setResponseCode(404)
        }
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        // Stored under "environment" with the server as base url, so the use case's requests go
        // there. The other fields are empty or zero.
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        // The use case is invoked with no arguments.
        component.registrationConfigUseCaseProvider.get()()
    }

    @Test
    fun `the form, its localised texts and each country's rules load together`() {
        val configuration = load(documents)!!

        val screen = configuration.nativeConfiguration.screens.single()
        // The title key "registration.next" is replaced by its localised string "Next".
        assertEquals("Next", screen.actionButton.title)
        assertEquals("First name", screen.components.single().layout.label)
        // The navigation list becomes a map from section id to screen ids.
        assertEquals(mapOf("details" to listOf("1")), configuration.nativeConfiguration.navigationMap)
        assertEquals("""{"firstName":"{firstName}"}""", configuration.nativeConfiguration.requestBody)
        // The rule list names no country, yet it is found under "GB" from the country list, with
        // its message localised.
        assertEquals("Enter your first name", configuration.validationConfiguration.getValue("GB").validationMap.getValue("firstName").single().message)
        assertEquals(listOf("gmail.com"), configuration.emailDomainSuggestions)
        // Served as GBP, EUR and returned as EUR, GBP, in alphabetical order.
        assertEquals(listOf("EUR", "GBP"), configuration.sharedConfiguration.countries.single().supportedCurrency)
        assertEquals(true, configuration.sharedConfiguration.isPromoEnabled)
    }

    @Test
    fun `without the form or any country's rules there is no configuration`() {
        // A missing form gives null, and so do missing validation rules.
        assertNull(load(documents - "registration-data-config.json"))
        assertNull(load(documents - "validation-rules"))
    }
}
