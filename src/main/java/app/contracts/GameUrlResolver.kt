/*
 * Resolves a game id and URL type into a GameUrl; the operator lets callers write resolver(gameId,
 * type).
 */
package app.contracts

import com.velnedex.ballybet.casino.game.domain.provider.GameUrlType

interface GameUrlResolver {
    suspend operator fun invoke(gameId: String, gameUrlType: GameUrlType): GameUrl
}
