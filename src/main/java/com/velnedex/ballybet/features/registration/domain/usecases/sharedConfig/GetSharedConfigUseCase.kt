/*
 * Fetches the shared configuration and maps a successful payload to a RemoteConfig, returning null
 * for any other NetworkResult.
 */
package com.velnedex.ballybet.features.registration.domain.usecases.sharedConfig

import app.galvolix.config.RewardService
import configmodel.RemoteConfig
import network.NetworkResult
import remoteconfig.RemoteConfigMapper
import app.remote.config.SharedConfigResponse
import usecase.SharedConfigUseCase

class GetSharedConfigUseCase(
    private val registrationApi: RewardService,
    private val sharedConfigResponseMapper: RemoteConfigMapper
) : SharedConfigUseCase {

    override suspend operator fun invoke(): RemoteConfig? {
        val response = registrationApi.getSharedConfig()
        // The mapper runs only on Success; a Success whose data is not a SharedConfigResponse
        // throws ClassCastException.
        return (response as? NetworkResult.Success)?.let {
            sharedConfigResponseMapper.map(it.data as SharedConfigResponse)
        }
    }
}
