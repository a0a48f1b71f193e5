package registration.address

import app.address.Address
import app.address.AddressLink
import app.address2.RemoteAddress
import app.address2.RemotePotentialAddress

/** Turns the address finder's answers into the form's addresses and links (AddressMapper). */
interface AddressSearchMapper {
    fun toAddress(remoteAddress: RemoteAddress): Address

    fun toAddressLinks(remotePotentialAddresses: List<RemotePotentialAddress>): ArrayList<AddressLink>
}
