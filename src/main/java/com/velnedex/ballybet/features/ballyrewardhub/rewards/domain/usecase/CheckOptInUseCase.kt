package com.velnedex.ballybet.features.ballyrewardhub.rewards.domain.usecase

import kotlinx.coroutines.Dispatchers
import com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model.OptInResponse
import kotlinx.coroutines.withContext
import network.NetworkResult
import results.DataResult
import app.data.source.SuspendDataSource
import data.sync.CoroutineStateSource

class CheckOptInUseCase(private val ballyGalvoLixApi: CoroutineStateSource) : SuspendDataSource {

    /**
     * Checks if the user has opted in for the rewards program.
     *
     * Returns if the user has opted in for the rewards program.
     */
    override suspend fun invoke(): DataResult {
        return withContext(Dispatchers.IO) {
            // Any result other than Success counts as not consented, so the repository then skips
            // the balance request and shows 0 points.
            when (val result = ballyGalvoLixApi.getOptIn()) {
                is NetworkResult.Success -> DataResult(
                    (result.data as OptInResponse).consented
                )

                else -> DataResult(false)
            }
        }
    }
}
