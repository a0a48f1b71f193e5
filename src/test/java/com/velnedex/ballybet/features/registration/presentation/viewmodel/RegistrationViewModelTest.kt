/*
 * Builds RegistrationViewModel by hand from the container's providers plus a few helpers
 * constructed here, against a server that serves the form config and records every register
 * request body. The test waits for the content state to reach Success, then moves forward with the
 * single required field empty. It then fills the field and moves forward again, expecting exactly
 * one submit and a RegistrationSuccess effect. `settle` connects background network work with the
 * main looper by polling a condition for up to five seconds.
 */
package com.velnedex.ballybet.features.registration.presentation.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config3.LogoUrlBuilder
import app.config4.LogoConfigurationProvider
import app.di.AppComponent
import app.form.fields.FormField
import app.session.navigation.SectionUiState
import app.tracking.RegistrationTrackerHandler
import app.ui.event.UiEvent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import help.EnvironmentHelpUrlProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.RegistrationComponentMapper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/** The registration form's steps and submit through its view model, against a local server. */
@RunWith(RobolectricTestRunner::class)
class RegistrationViewModelTest {
    private val server = MockWebServer()
    /**
     * A thread-safe list, because the dispatcher appends from the server's threads while the test
     * reads from its own thread.
     */
    private val submits = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() = server.shutdown()

    /**
     * "/register/GB" answers the submit with member 42 and SUCCESS. The extra localisation turns
     * the rule's message key into "Enter your first name", which is the text asserted below.
     */
    private val documents = mapOf(
        "registration-data-config.json" to """{"common":{"components":[]},"navigation":[{"sectionId":"details","screenIds":["1"]}],
            "screens":[{"id":"1","actionButton":{"title":"registration.next"},"components":[{"layout":{"type":"textfield",
            "label":"registration.firstName"},"apiKey":"firstName","validationApiKey":"firstName"}]}],
            "sections":[{"id":"details","title":"Your details"}],"requestBody":"{\"firstName\":\"{firstName}\"}"}""",
        "/registration/config" to """{"countryList":[{"name":"United Kingdom","value":"GB","supportedCurrencies":["GBP"]}]}""",
        "validation-rules" to """[{"name":"firstName","rules":[{"type":"Required","value":true,"message":"registration.firstName.required"}]}]""",
        "email-domains" to """["gmail.com"]""",
        "localisations" to """{"localisedStrings":{"registration.firstName":"First name","registration.next":"Next",
            "registration.firstName.required":"Enter your first name"}}""",
        "/register/GB" to """{"memberId":42,"status":"SUCCESS"}""",
    )

    private fun viewModel(): RegistrationViewModel {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only request paths containing "/register/" are recorded. readUtf8 consumes the
                // body, so each body is read once here.
                if (request.path.orEmpty().contains("/register/")) submits += request.body.readUtf8()
                return documents.entries.firstOrNull { request.path.orEmpty().contains(it.key) }
                    ?.let { MockResponse().setBody(it.value) } ?: MockResponse().setResponseCode(404)
            }
        }
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        val component = context.generatedComponent() as AppComponent
        // Drops the trailing slash before storing the url as the environment's base.
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        // apply sets the locale to "GB" and returns the same manager. That one instance goes to
        // the mapper and to the view model, so both see the same country.
        val countries = component.countrySelectedManagerProvider.get().apply { setLocale("GB") }
        val environment = component.environmentProvider.get()
        // Arguments are passed in the order of the constructor's parameters. The mapper, logo
        // builder and help url provider are built here, but they share the container's environment
        // and country manager.
        return RegistrationViewModel(
            component.eventHandlerProvider.get(), component.registerUserUseCaseProvider.get(),
            component.verifyOfferCodeUseCaseProvider.get(), component.suggestedUsernamesUseCaseProvider.get(),
            component.registrationConfigUseCaseProvider.get(), component.registrationManagerProvider.get(),
            component.addressSearchManagerProvider.get(), RegistrationComponentMapper(UrlUtils(context), environment, countries),
            component.localisedStringsUseCaseProvider.get(), LogoUrlBuilder(environment, LogoConfigurationProvider(), UrlUtils(context)),
            EnvironmentHelpUrlProvider(environment), component.appBuildConfigProvider.get(), countries,
            RegistrationTrackerHandler(component.analyticsTrackerProvider.get()), component.acquisitionTrackerProvider.get(),
        )
    }

    /**
     * Runs all pending main looper tasks, then sleeps 10 ms, until the condition holds or five
     * seconds pass. On timeout it returns without failing, so the assertion that follows reports
     * the failure.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun `an empty required field keeps the step, a filled form's submit reaches the server`() {
        val model = viewModel()
        val effects = mutableListOf<UiEvent>()
        // Collects on Dispatchers.Main, which under Robolectric runs on the main looper, so
        // effects arrive only while settle runs the looper. This scope is never cancelled.
        CoroutineScope(Dispatchers.Main).launch { model.effects.collect { effects += it } }
        settle { model.contentState.value is SectionUiState.Success }
        val state = model.contentState.value as SectionUiState.Success
        assertEquals("1", state.navigation.getCurrentPageId())
        // single() fails unless screen "1" has exactly one component, and that component must be a
        // GenericTextField.
        val firstName = state.screens.getValue("1").components.single() as FormField.GenericTextField

        // With empty input the Required rule fails, so the step is expected to stay put and no
        // register request to be sent.
        model.onForwardNavigation()
        settle { firstName.error.value.isNotEmpty() }
        assertEquals("Enter your first name", firstName.error.value)
        assertTrue(submits.isEmpty())

        firstName.setInputText("Ann")
        model.onForwardNavigation()
        settle { effects.isNotEmpty() }
        assertEquals(listOf("""{"firstName":"Ann"}"""), submits)
        // The expected list holds exactly one event, so a second effect or a different one would
        // fail the test.
        assertEquals(listOf<UiEvent>(UiEvent.RegistrationSuccess), effects)
    }
}
