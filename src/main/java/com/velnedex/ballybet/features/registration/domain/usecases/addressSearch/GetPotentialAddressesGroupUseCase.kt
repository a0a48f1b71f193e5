/*
 * Fetches candidate addresses for a group string from the remote service and turns them into
 * address links with the mapper.
 */
package com.velnedex.ballybet.features.registration.domain.usecases.addressSearch

import app.address.AddressLink
import app.galvolix.config.RewardService
import app.fetch.LocalStringFetcher
import registration.address.AddressSearchMapper
import network.NetworkResult

class GetPotentialAddressesGroupUseCase(
    private val registrationApi: RewardService,
    private val addressSearchMapper: AddressSearchMapper
): LocalStringFetcher {

    override suspend fun fetch(params: String): List<AddressLink> {
        // Failures and missing lists fall back to an empty list, so the result is never null.
        return addressSearchMapper.toAddressLinks(
            (registrationApi.getPotentialAddressesGroup(params) as? NetworkResult.Success)?.data?.addresses ?: listOf()
        )
    }
}
