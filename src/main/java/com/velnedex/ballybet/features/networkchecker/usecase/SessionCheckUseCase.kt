package com.velnedex.ballybet.features.networkchecker.usecase

import com.velnedex.ballybet.features.network.model.RequestType
import com.velnedex.ballybet.features.networkchecker.api.SessionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.NetworkResult
import network.NetworkRequestInfo
import app.network2.NetworkHolder

class SessionCheckUseCase(val sessionCheckApi: NetworkHolder) {

    /**
     * Only a NetworkResult.Success counts as success. Its sessionValid flag can still be false, so
     * a failure means the check itself failed, not just that the session is invalid.
     */
    suspend operator fun invoke(): Result<Boolean> = withContext(Dispatchers.IO) {
        val response = sessionCheckApi.network.create(
            "/api/geolocation/sessionCheck",
            NetworkRequestInfo(RequestType.GET, null, LinkedHashMap(), null),
            SessionResponse::class.java
        )
        when (response.response) {
            is NetworkResult.Success -> Result.success(response.response.data.sessionValid)
            else -> Result.failure(Throwable("Invalid session"))
        }
    }
}
