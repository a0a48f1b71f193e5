/*
 * Checks GetGameInfoUseCase against a stub ContentFetcher that succeeds only for "starburst" and
 * fails for any other key. fetch hands back the loaded entity, and invoking the use case on a
 * failed load yields a default GameInfoEntity.
 */
package com.velnedex.ballybet.casino.gameinfo.domain.usecase

import api.ApiResult
import app.gameinfo.GameInfoEntity
import app.net.callback.ContentFetcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetGameInfoUseCaseTest {
    private val starburst = GameInfoEntity().copy(name = "starburst", title = "Starburst")
    private val useCase = GetGameInfoUseCase(object : ContentFetcher {
        override suspend fun getGameInfo(key: String): ApiResult<GameInfoEntity> =
            if (key == "starburst") ApiResult.Success(starburst) else ApiResult.Failure(NoSuchElementException(key))
    })

    @Test
    fun knownGameGivesItsInfoAndAFailedLoadAnEmptyOne() = runBlocking {
        assertEquals("Starburst", useCase.fetch("starburst").title)
        // The fetcher returns a Failure for "unknown", so the result must equal a freshly built
        // default GameInfoEntity rather than an exception.
        assertEquals(GameInfoEntity(), useCase("unknown"))
    }
}
