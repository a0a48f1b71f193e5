/*
 * Fetches casino reward sections through the data source's primary load and hands back the loaded
 * list when that load succeeds.
 */
package com.velnedex.ballybet.casino.vault.domain.usecase

import api.ApiResult
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import vaultdata.DfgRewardsDataSourceImpl
import vaultdomain.DfgRewardsUseCase

internal class GetDfgRewardsUseCase(
    private val dataSource: DfgRewardsDataSourceImpl
) : DfgRewardsUseCase {
    override suspend fun invoke(): List<CasinoSectionModel> {
        // Any other ApiResult outcome becomes an empty list, so callers receive no error detail.
        return when (val rewards = dataSource.loadPrimary()) {
            is ApiResult.Success -> rewards.value
            else -> emptyList()
        }
    }
}
