package app.fetch

import app.address.Address

/** One address in full, from its link (GetAddressUseCase). */
interface RemoteStringFetcher {
    /**
     * A null result means no address was obtained for the link.
     */
    suspend fun fetch(params: String): Address?
}
