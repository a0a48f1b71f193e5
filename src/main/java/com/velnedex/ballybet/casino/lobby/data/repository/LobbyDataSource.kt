package com.velnedex.ballybet.casino.lobby.data.repository

import com.velnedex.ballybet.casino.lobby.data.model.Category
import com.velnedex.ballybet.casino.lobby.data.model.LastPlayedGameBarState
import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

/** A lobby section's items as the lobby screen draws them. */
typealias LobbyItemsGroup = CasinoSectionModel

/** The casino lobby's data: its categories, a category's sections, suggested games, the last-played bar. */
interface LobbyDataSource {
    suspend fun getSuggestedGames(): List<CasinoGameCache>

    suspend fun getRemoteLastPlayedGameBar(): LastPlayedGameBarState

    suspend fun getCategoryList(): List<Category>

    suspend fun getSection(sectionName: String): List<LobbyItemsGroup>
}
