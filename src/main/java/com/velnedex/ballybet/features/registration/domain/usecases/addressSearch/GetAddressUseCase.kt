/*
 * Resolves one address from a lookup string through the remote service and maps it with the shared
 * address mapper.
 */
package com.velnedex.ballybet.features.registration.domain.usecases.addressSearch

import app.address.Address
import app.galvolix.config.RewardService
import app.fetch.RemoteStringFetcher
import registration.address.AddressSearchMapper
import network.NetworkResult

class GetAddressUseCase(
    private val registrationApi: RewardService,
    private val addressSearchMapper: AddressSearchMapper
): RemoteStringFetcher {

    override suspend fun fetch(params: String): Address? {
        // Any non-success result, null data or missing address returns null, and the mapper is
        // skipped.
        return (registrationApi.getAddress(params) as? NetworkResult.Success)?.data?.address?.let {
            addressSearchMapper.toAddress(it)
        }
    }

}
