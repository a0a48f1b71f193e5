/*
 * Fetches candidate addresses matching a search string from the remote service and turns them into
 * address links with the mapper.
 */
package com.velnedex.ballybet.features.registration.domain.usecases.addressSearch

import app.address.AddressLink
import app.galvolix.config.RewardService
import app.fetch.CachedStringFetcher
import registration.address.AddressSearchMapper
import network.NetworkResult

class GetPotentialAddressesUseCase(
    private val registrationApi: RewardService,
    private val addressSearchMapper: AddressSearchMapper
): CachedStringFetcher {

    override suspend fun fetch(params: String): List<AddressLink> {
        // Non-success results and missing lists become an empty list, and the mapper still runs on
        // that list.
        return addressSearchMapper.toAddressLinks(
            (registrationApi.getPotentialAddresses(params) as? NetworkResult.Success)?.data?.addresses ?: listOf()
        )
    }

}
