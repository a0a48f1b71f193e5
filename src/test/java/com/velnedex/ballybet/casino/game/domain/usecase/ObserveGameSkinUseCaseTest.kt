/*
 * Checks that ObserveGameSkinUseCase returns the skin its GameLoader loads for an id, and null
 * when the load fails; the fake succeeds only for "es".
 */
package com.velnedex.ballybet.casino.game.domain.usecase

import api.ApiResult
import app.contracts.GameLoader
import app.gamedata.GameSkinData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObserveGameSkinUseCaseTest {
    private val spanish = GameSkinData(requiresSpanishSessionLimit = true)
    private val useCase = ObserveGameSkinUseCase(object : GameLoader {
        override suspend fun fetchGameSkinData(gameSkinId: String): ApiResult<GameSkinData?> =
            if (gameSkinId == "es") ApiResult.Success(spanish) else ApiResult.Failure(IllegalStateException(gameSkinId))
    })

    @Test
    fun skinIsLookedUpByIdAndAFailedLoadGivesNone() = runBlocking {
        // Both entry points are used: "es" goes through lookup and "uk" through the invoke
        // operator.
        assertEquals(spanish, useCase.lookup("es"))
        assertNull(useCase("uk"))
    }
}
