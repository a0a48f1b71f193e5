package app.remote.fetch

import app.gameinfo.GameInfoEntity

/**
 * Looks a game's information up by its name (GetGameInfoUseCase); a game that can't be loaded
 * gives an empty GameInfoEntity.
 */
interface SuspendStringFetcher {
    suspend operator fun invoke(key: String): GameInfoEntity

    suspend fun fetch(input: String): GameInfoEntity = invoke(input)
}
