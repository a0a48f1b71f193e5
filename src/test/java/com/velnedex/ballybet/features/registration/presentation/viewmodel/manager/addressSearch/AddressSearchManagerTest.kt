/*
 * Drives the address search manager through a three-step lookup: a typed query, opening a "find"
 * group, then retrieving one address. Each manager call takes the next queued response, and the
 * manager writes its results into the FormField objects passed in: the finder's address lists, the
 * manual fields' inputs and errors, and the component's manual-entry flag. The recorded requests
 * are checked last, in order, for the paths the manager built.
 */
package com.velnedex.ballybet.features.registration.presentation.viewmodel.manager.addressSearch

import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.form.fields.FormField
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.registration_contract.model.addressSearch.AddressLinkType
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import validation.ValidationMap
import java.util.Locale

/** The address finder, built by the container, against a local server. */
@RunWith(RobolectricTestRunner::class)
class AddressSearchManagerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `typed text finds addresses, a group opens and a chosen address fills the manual fields`() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        val manager = component.addressSearchManagerProvider.get()
        // An empty rule map, so no validation message comes from the fields' rules during the
        // test.
        val noRules = ValidationMap(emptyMap())
        val finder = FormField.AddressFinderComponent("", validationRules = noRules)
        val line1 = FormField.GenericTextField(null, null, fieldKey = "addressLine1", validationRules = noRules)
        val postcode = FormField.PostCodeField(emptyMap(), null, fieldKey = "postcode", validationRules = noRules)
        // The postcode field starts with an error, so the test can see the retrieve step clear it.
        postcode.error.value = "Enter your postcode"
        // The finder goes in the first list and the manual-entry fields in the second list.
        val address = FormField.AddressComponent(listOf(finder), listOf(line1, postcode))

        server.enqueue(MockResponse().setBody(
            """{"addresses":[{"_links":{"find":"/address/find/1"},"text":"Downing St","description":"10 addresses"},
               {"_links":{"retrieve":"/address/retrieve/2"},"text":"10 Downing St","description":"London"}]}"""
        ))
        // The query text is set on the finder before the call, because the manager reads it from
        // there.
        finder.input.value = TextFieldValue("SW1A")
        manager.onAddressFinderValueChanged(finder)
        // Each result's link type follows the key under "_links": "find" gives FIND and "retrieve"
        // gives RETRIEVE.
        assertEquals(listOf(AddressLinkType.FIND, AddressLinkType.RETRIEVE), finder.addresses.map { it.link.type })

        server.enqueue(MockResponse().setBody("""{"addresses":[{"_links":{"retrieve":"/address/retrieve/3"},"text":"11 Downing St","description":"London"}]}"""))
        // Choosing a FIND entry fetches its link and lists what comes back in nestedAddresses; it
        // does not fill the fields.
        manager.onAddressSelected(finder, address, finder.addresses[0])
        assertEquals(listOf("11 Downing St"), finder.nestedAddresses.map { it.text })

        server.enqueue(MockResponse().setBody("""{"address":{"line1":"11 Downing St","line2":"","city":"London","county":"","postcode":"SW1A 2AB"}}"""))
        // Choosing a RETRIEVE entry fills the manual fields by fieldKey, with line1 going to
        // "addressLine1" and postcode to "postcode". It also clears the postcode error and shows
        // manual entry.
        manager.onAddressSelected(finder, address, finder.nestedAddresses[0])
        assertEquals("11 Downing St", line1.input.value.text)
        assertEquals("SW1A 2AB", postcode.input.value.text)
        assertEquals("", postcode.error.value)
        assertTrue(address.manualEntryVisible.value)

        // The query carries addressInput=SW1A and a jurisdiction parameter whose value is not
        // checked.
        assertTrue(server.takeRequest().path!!.startsWith("/api/excite/v2/registration-api/v1/address?addressInput=SW1A&jurisdiction="))
        // A link path is appended after "/api/excite/v2", so "/address/find/1" is requested as
        // "/api/excite/v2/address/find/1".
        assertEquals("/api/excite/v2/address/find/1", server.takeRequest().path)
        assertEquals("/api/excite/v2/address/retrieve/3", server.takeRequest().path)
    }
}
