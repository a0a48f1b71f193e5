package com.velnedex.ballybet.features.registration_contract.model.addressSearch

/** A found address's link: FIND opens a group of addresses, RETRIEVE the address itself. */
enum class AddressLinkType {
    FIND,
    RETRIEVE,
}
