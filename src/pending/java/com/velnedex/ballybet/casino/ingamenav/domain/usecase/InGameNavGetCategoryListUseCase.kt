/*
 * Unwraps the data source's category list, returning the data on success and throwing a
 * CasinoApiException with the failure's message otherwise.
 */
package com.velnedex.ballybet.casino.ingamenav.domain.usecase

import api.ApiResult
import datasource.InGameNavDataSource
import com.velnedex.ballybet.casino.lobby.domain.exception.CasinoApiException
import domain.InGameNavCategoryListUseCase
import model.CategoryState

internal class InGameNavGetCategoryListUseCase(private val inGameNavDataSource: InGameNavDataSource) :
    InGameNavCategoryListUseCase {
    override suspend fun invoke(): List<CategoryState> {
        // The when has no else branch, so a new ApiResult subtype would have to be handled here.
        return when (val result = inGameNavDataSource.getCategoryList()) {
            is ApiResult.Success -> result.data
            is ApiResult.Failure -> throw CasinoApiException(result.exception.message)
        }
    }
}
