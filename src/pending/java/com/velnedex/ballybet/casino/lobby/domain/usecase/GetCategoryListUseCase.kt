/*
 * Fetches lobby categories from LobbyDataSource and unwraps the ApiResult, returning the category
 * list on success and throwing on failure.
 */
package com.velnedex.ballybet.casino.lobby.domain.usecase

import data.LobbyDataSource
import api.ApiResult
import casino.recommendations.BecauseYouPlayedSource
import com.velnedex.ballybet.casino.lobby.domain.exception.CasinoApiException

class GetCategoryListUseCase(
    private val dataSource: LobbyDataSource,
) : BecauseYouPlayedSource {

    override suspend fun invoke(): List<Category> {

        val result = dataSource.fetchCategories()

        return when (result) {
            is ApiResult.Success -> result.data

            is ApiResult.Failure -> {
                // On failure, the caller gets a thrown CasinoApiException that carries only the
                // error's message.
                throw CasinoApiException(result.error.message)
            }
        }
    }

}
