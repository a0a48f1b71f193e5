package casino.recommendations

import datasource.LobbyDataSource
import state.LastPlayedGameBarState

/**
 * Fetches recommendations by passing through the lobby data source's load result, which may be
 * null.
 */
internal class RecommendationFetcher(private val dataSource: LobbyDataSource) : RecommendationSource {
    override suspend fun fetchRecommendations(): LastPlayedGameBarState? = dataSource.load()
}
