package app.fetch

import app.address.AddressLink

/** The addresses found for typed text (GetPotentialAddressesUseCase). */
interface CachedStringFetcher {
    /**
     * An empty result means nothing was found, or the call failed.
     */
    suspend fun fetch(params: String): List<AddressLink>
}
