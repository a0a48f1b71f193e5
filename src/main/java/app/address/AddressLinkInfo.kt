/*
 * Couples a link string with the AddressLinkType that classifies it.
 */
package app.address

import com.velnedex.ballybet.features.registration_contract.model.addressSearch.AddressLinkType

class AddressLinkInfo(
    val link: String,
    val type: AddressLinkType,
)
