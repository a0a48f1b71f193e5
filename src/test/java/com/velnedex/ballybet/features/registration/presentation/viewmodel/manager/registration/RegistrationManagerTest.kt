/*
 * Tests the registration manager's field checks and the register-user use case, both taken from
 * the container, against a server that replies from a queue. setUp stores an environment that
 * points at the server and selects "GB", which is also the key of every field's rule map here. The
 * fields are instance properties, so each test gets fresh ones. Responses are queued in the order
 * the calls happen: field verifications first, then the submit.
 */
package com.velnedex.ballybet.features.registration.presentation.viewmodel.manager.registration

import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.form.fields.FormField
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.registration_contract.model.registerUser.RegisterUserStatus
import com.velnedex.ballybet.features.registration_contract.model.validation.FieldValidationRuleType
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import validation.FieldValidationRule
import validation.ValidationMap
import java.util.Locale

/** The registration form's checks and submit, built by the container, against a local server. */
@RunWith(RobolectricTestRunner::class)
class RegistrationManagerTest {
    private val server = MockWebServer()
    /**
     * Assigned in setUp, which runs before each test.
     */
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // The stored environment is the one the app talks to: its base url is the local server.
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        component.countrySelectedManagerProvider.get().setLocale("GB")
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Puts all the given rules under the key "GB", the country selected in setUp.
     */
    private fun rules(vararg rule: FieldValidationRule) = ValidationMap(mapOf("GB" to rule.toList()))

    /**
     * A Required rule with value true, plus the message the field shows when the check fails.
     */
    private val required = FieldValidationRule(FieldValidationRuleType.Required, true, "Enter your first name")
    private val firstName = FormField.GenericTextField(null, null, fieldKey = "firstName", validationRules = rules(required))
    /**
     * A Verification rule with no value: the check asks the server, and the field shows the
     * message when the server reports the name as existing.
     */
    private val username = FormField.UsernameField(
        null, fieldKey = "username",
        validationRules = rules(FieldValidationRule(FieldValidationRuleType.Verification, null, "That username is taken")),
    )

    /**
     * The cast throws if a field is not a ValidatedField.
     */
    private fun fill(field: FormField, text: String) = (field as app.validation2.ValidatedField).setInputText(text)

    @Test
    fun `a filled form passes its checks and submits its values`() = runBlocking {
        fill(firstName, "Ann")
        fill(username, "annsmith")
        // The first response answers the username check; the second answers the submit.
        server.enqueue(MockResponse().setBody("""{"existing":false}"""))
        server.enqueue(MockResponse().setBody("""{"memberId":42,"status":"SUCCESS"}"""))
        val manager = component.registrationManagerProvider.get()

        // Expected to pass: firstName has text, and the username check reports that the name does
        // not exist.
        assertTrue(manager.verifyComponentList(arrayListOf(firstName, username)))
        // Each "{key}" is replaced with the input of the field that has that fieldKey, so
        // "{firstName}" becomes "Ann". The use case is called as a function with the resulting
        // body.
        val outcome = component.registerUserUseCaseProvider.get()(
            manager.replacePlaceholders("""{"firstName":"{firstName}","username":"{username}"}""")
        )

        assertEquals(RegisterUserStatus.SUCCESS, outcome.status)
        assertEquals(42, outcome.memberId)
        // The first request is the username check, so verification ran before the submit.
        assertEquals("/api/excite/v2/registration-api/v1/registration/verification/username", server.takeRequest().path)
        val submit = server.takeRequest()
        assertEquals("/api/excite/v2/registration-api/v1/register/GB", submit.path)
        assertEquals("""{"firstName":"Ann","username":"annsmith"}""", submit.body.readUtf8())
    }

    @Test
    fun `a taken email or username keeps its text and shows its error, an empty required field fails`() = runBlocking {
        val email = FormField.EmailField(
            null, emptyList(), fieldKey = "email",
            validationRules = rules(FieldValidationRule(FieldValidationRuleType.Verification, null, "That email is in use")),
        )
        fill(email, "ann@example.com")
        fill(username, "annsmith")
        // The email check takes the first response and the username check the second, because
        // email comes before username in the list passed below.
        server.enqueue(MockResponse().setBody("""{"existing":true}"""))
        server.enqueue(MockResponse().setBody("""{"existing":true,"suggestions":["annsmith7"]}"""))
        val manager = component.registrationManagerProvider.get()

        // Expected false. Each field is still checked, so every error below is set even though
        // several fields fail.
        assertFalse(manager.verifyComponentList(arrayListOf(firstName, email, username)))
        assertEquals("ann@example.com", email.input.value.text)
        assertEquals("That email is in use", email.error.value)

        assertEquals("Enter your first name", firstName.error.value)
        assertEquals("annsmith", username.input.value.text)
        assertEquals("That username is taken", username.error.value)
        // The suggestions come from the second response's "suggestions" array.
        assertEquals(listOf("annsmith7"), username.suggestions.toList())
    }

    @Test
    fun `a refused submit comes back as failed`() = runBlocking {
        // The status "CUSTOMER_UNDER_AGE_LIMIT" is expected to map to KYC_FAILED. The following
        // 500 reply is expected to map to FAILED.
        server.enqueue(MockResponse().setBody("""{"memberId":0,"status":"CUSTOMER_UNDER_AGE_LIMIT"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val submit = component.registerUserUseCaseProvider.get()

        assertEquals(RegisterUserStatus.KYC_FAILED, submit("{}").status)
        assertEquals(RegisterUserStatus.FAILED, submit("{}").status)
    }
}
