package app.contracts

import com.velnedex.ballybet.casino.game.domain.provider.GameUrlType

/**
 * Suspends, so resolution must be called from a coroutine.
 */
interface GameUrlResolver {
    suspend fun resolveUrl(gameId: String, type: GameUrlType): GameUrl
}
