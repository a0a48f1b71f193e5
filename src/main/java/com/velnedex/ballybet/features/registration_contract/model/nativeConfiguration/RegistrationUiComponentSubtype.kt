package com.velnedex.ballybet.features.registration_contract.model.nativeConfiguration

/** The configuration's subtypes of the address form's two groups of fields, by the key it names them with. */
enum class RegistrationUiComponentSubtype(val apiKey: String) {
    ADDRESS_FINDER("addressFinder"),
    ADDRESS_MANUAL("addressManual"),
}
