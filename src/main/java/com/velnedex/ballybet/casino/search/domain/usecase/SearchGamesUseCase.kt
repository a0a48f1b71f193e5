/*
 * Runs a game search through the loader, returns the loaded list on success, throws
 * SearchQueryException on failure, and publishes each empty-result query to the flow returned by
 * events().
 */
package com.velnedex.ballybet.casino.search.domain.usecase

import app.messaging2.MessageSource
import api.ApiResult
import app.remote.loader.SuspendStringLoader
import com.velnedex.ballybet.casino.search.domain.exception.SearchQueryException
import kotlinx.coroutines.flow.MutableSharedFlow

class SearchGamesUseCase(
    private val dataSource: SuspendStringLoader
) : MessageSource {

    // Receives every query whose search returned no games.
    private val resultFlow = MutableSharedFlow<String>()

    override suspend fun invoke(query: String): List<Any> {
        return when (val response = dataSource.load(query)) {
            is ApiResult.Success -> {
                val result = response.value
                // With no replay, emit waits for active collectors and drops the query if none
                // exist.
                if (result.isEmpty()) resultFlow.emit(query)
                return result
            }

            is ApiResult.Failure -> {
                throw SearchQueryException(response.exception.message)
            }
        }
    }

    /**
     * Collectors must subscribe before invoke runs to receive empty-result queries.
     */
    override fun events() = resultFlow
}
