package app.fetch

import app.address.AddressLink

/** The addresses of a found group, from its link (GetPotentialAddressesGroupUseCase). */
interface LocalStringFetcher {
    /**
     * An empty result means nothing was found, or the call failed.
     */
    suspend fun fetch(params: String): List<AddressLink>
}
