/*
 * Drives a form's address lookup, keeping each finder component's error, addresses and
 * nestedAddresses lists in step. Typing fetches candidate addresses for the current text. Picking
 * a FIND link appends a nested group of addresses. Picking a RETRIEVE link fetches one address,
 * copies its parts into the manual-entry fields, validates them and shows manual entry.
 */
package com.velnedex.ballybet.features.registration.presentation.viewmodel.manager.addressSearch

import app.address.AddressLink
import com.velnedex.ballybet.features.registration_contract.model.addressSearch.AddressLinkType
import androidx.compose.ui.text.input.TextFieldValue
import app.form.fields.FormField
import mfeservice.MfeService
import app.fetch.RemoteStringFetcher
import app.fetch.LocalStringFetcher
import app.fetch.CachedStringFetcher
import app.validation2.ValidatedField

class AddressSearchManager(
    private val getPotentialAddressesUseCase: CachedStringFetcher,
    private val getPotentialAddressesGroupUseCase: LocalStringFetcher,
    private val getAddressUseCase: RemoteStringFetcher
) : MfeService {

    override suspend fun onAddressSelected(component: FormField.AddressFinderComponent, message: FormField.AddressComponent, payload: AddressLink) {
        // The error is reset before either branch runs, so a failed fetch throws with the error
        // already empty.
        component.error.value = ""
        when(payload.link.type) {
            AddressLinkType.RETRIEVE -> handleRetrieveAddressLink(component, message, payload.link.link)
            AddressLinkType.FIND -> handleFindAddressLink(component, payload.link.link)
        }
        // clear old data
        component.addresses.clear()
    }

    override suspend fun onAddressFinderValueChanged(input: FormField.AddressFinderComponent) {
        val filter = input.input.value.annotatedString.text
        // Empty text returns early, leaving both lists as they were.
        if (filter.length < 1)
            return
        // clear nested addresses
        input.nestedAddresses.clear()
        val addresses = getPotentialAddressesUseCase.fetch(filter)
        // The old list is cleared only after fetch returns, so an exception from fetch leaves it
        // intact.
        input.addresses.clear()
        input.addresses.addAll(addresses)
    }

    private suspend fun handleFindAddressLink(component: FormField.AddressFinderComponent, id: String) {
        val addresses = getPotentialAddressesGroupUseCase.fetch(id)
        // Nested results are appended, not replaced; the list is emptied only by a text change or
        // a RETRIEVE link.
        component.nestedAddresses.addAll(addresses)
    }

    private suspend fun handleRetrieveAddressLink(component: FormField.AddressFinderComponent, message: FormField.AddressComponent, id: String) {
        // clear nested addresses
        component.nestedAddresses.clear()
        val address = getAddressUseCase.fetch(id)
        // A null address leaves the fields and the manual-entry visibility untouched.
        address?.let {
            message.manualComponents.forEach { item ->
                if (item is ValidatedField) {
                    // Fields with any other key keep their value but are still validated.
                    when(item.fieldKey) {
                        "addressLine1" -> item.input.value = TextFieldValue(it.addressLine1)
                        "addressLine2" -> item.input.value = TextFieldValue(it.addressLine2)
                        "town" -> item.input.value = TextFieldValue(it.city)
                        "county" -> item.input.value = TextFieldValue(it.county)
                        "postcode" -> item.input.value = TextFieldValue(it.postcode)
                    }
                    // Checked once the new value is in.
                    item.validate()
                }
            }
            message.manualEntryVisible.value = true
        }
    }
}
