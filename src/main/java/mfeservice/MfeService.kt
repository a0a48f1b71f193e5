/*
 * Declares the address-finder callbacks: one for changed typed input, one for a picked suggested
 * address.
 */
package mfeservice

import app.address.AddressLink
import app.form.fields.FormField

/** The registration form's address finder (AddressSearchManager). */
interface MfeService {
    suspend fun onAddressSelected(component: FormField.AddressFinderComponent, message: FormField.AddressComponent, payload: AddressLink)

    suspend fun onAddressFinderValueChanged(input: FormField.AddressFinderComponent)
}
