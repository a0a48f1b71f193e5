package vaultdata

import api.ApiResult
import app.async.SuspendRequests
import com.velnedex.ballybet.casino.lobby.data.repository.LobbyDataSource
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

/**
 * The vault's data from the casino server: the rewards category's sections, fetched and mapped as
 * the lobby's are (with the daily free games' state and the lobby's configurations). Its daily free
 * game sections are the member's rewards (primary); its game banner is the vault's hero banner
 * (secondary).
 */
class DfgRewardsDataSourceImpl(private val lobbyDataSource: LobbyDataSource) : SuspendRequests {
    override suspend fun loadPrimary(): ApiResult<List<CasinoSectionModel>> =
        ApiResult.Success(lobbyDataSource.getSection(REWARDS).filterIsInstance<CasinoSectionModel.SectionItemDynamicDfg>())

    /** Throws NoSuchElementException when the category has no game banner. */
    override suspend fun loadSecondary(): CasinoSectionModel =
        lobbyDataSource.getSection(REWARDS).first { it is CasinoSectionModel.SectionItemGameLink }

    private companion object {
        /** The rewards category, whose sections the vault shows. */
        const val REWARDS = "rewards"
    }
}
