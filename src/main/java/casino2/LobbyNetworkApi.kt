package casino2

import com.velnedex.ballybet.casino.lobby.data.model.CasinoGame
import com.velnedex.ballybet.casino.lobby.data.model.CasinoGameSection
import com.velnedex.core.legacy.network.model.categories.Category
import api.ApiResponse

/** The game-manager lobby endpoints; CasinoLobbyRepository calls them through the SharedSdk client. */
interface LobbyNetworkApi {
    suspend fun fetchCategories(): ApiResponse<Array<Category>?>?

    suspend fun fetchSections(category: String): ApiResponse<Array<CasinoGameSection>?>?

    suspend fun fetchRecommendedGames(): ApiResponse<Array<CasinoGame>?>?

    suspend fun fetchSuggestedGames(): ApiResponse<Array<CasinoGame>?>?

    // casino lobby: suggestions that follow the member's play
    suspend fun fetchDynamicSuggestedGames(): ApiResponse<Array<CasinoGame>?>?
}
