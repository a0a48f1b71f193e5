/*
 * Maps address-search responses into app models: a RemoteAddress into an Address by copying its
 * five fields, and a list of potential addresses, in order, into AddressLinks that reuse each
 * entry's text and description.
 */
package registration.address

import app.address.Address
import app.address.AddressLink
import app.address.AddressLinkInfo
import app.address2.RemoteAddress
import app.address2.RemotePotentialAddress
import com.velnedex.ballybet.features.registration_contract.model.addressSearch.AddressLinkType

class AddressMapper : AddressSearchMapper {

    override fun toAddress(remoteAddress: RemoteAddress): Address {
        return Address(
            addressLine1 = remoteAddress.addressLine1,
            addressLine2 = remoteAddress.addressLine2,
            city = remoteAddress.city,
            county = remoteAddress.county,
            postcode = remoteAddress.postcode
        )
    }

    override fun toAddressLinks(remotePotentialAddresses: List<RemotePotentialAddress>): ArrayList<AddressLink> {
        val allLinks = ArrayList<AddressLink>()
        for (address in remotePotentialAddresses) {
            // A find link wins: an entry with both becomes FIND, and one with only retrieve
            // becomes RETRIEVE.
            val linkInfo = address.link.find?.let { link ->
                AddressLinkInfo(link, AddressLinkType.FIND)
            } ?: address.link.retrieve?.let { link ->
                AddressLinkInfo(link, AddressLinkType.RETRIEVE)
            }
            // Entries with neither link are dropped, so the result may be shorter than the input.
            linkInfo?.let {
                AddressLink(
                    link = it,
                    text = address.text,
                    description = address.description
                )
            }?.also(allLinks::add)
        }
        return allLinks
    }
}
