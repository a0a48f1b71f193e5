/*
 * Verifies an offer code against the remote service and converts the response into an offer code
 * result through the mapper.
 */
package com.velnedex.ballybet.features.registration.domain.usecases.offerCode

import app.galvolix.config.RewardService
import app.offer.OfferCodeResult
import network.NetworkResult
import offer.VerifyOfferCodeResponseMapper
import offer.code.VerifyOfferCodeResponse
import lookup.KeyResolver

class VerifyOfferCodeUseCase(
    private val registrationApi: RewardService,
    private val verifyOfferCodeResponseMapper: VerifyOfferCodeResponseMapper
) : KeyResolver {

    override suspend fun resolve(key: String): OfferCodeResult {
        // On a non-success result or null data, the mapper receives null and must produce the
        // result itself.
        return verifyOfferCodeResponseMapper.map(
            (registrationApi.verifyOfferCode(key) as? NetworkResult.Success)?.data
        )
    }
}
