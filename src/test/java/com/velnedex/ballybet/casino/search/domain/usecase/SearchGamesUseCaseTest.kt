/*
 * Tests SearchGamesUseCase over a fake loader. The fake filters a two-title list by substring and
 * fails for the key "!". One test checks a match, and checks that a query finding nothing is
 * published on the use case's events flow. The other checks that a failed load surfaces as
 * SearchQueryException.
 */
package com.velnedex.ballybet.casino.search.domain.usecase

import api.ApiResult
import app.remote.loader.SuspendStringLoader
import com.velnedex.ballybet.casino.search.domain.exception.SearchQueryException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchGamesUseCaseTest {
    private val catalogue = listOf("Starburst", "Gonzo's Quest")
    /**
     * The query is used as the key, and contains is case-sensitive, so "star" would find nothing
     * here.
     */
    private val games = object : SuspendStringLoader {
        override suspend fun load(key: String): ApiResult<List<Any>> =
            if (key == "!") ApiResult.Failure(IllegalStateException("down"))
            else ApiResult.Success(catalogue.filter { it.contains(key) })
    }
    private val useCase = SearchGamesUseCase(games)

    @Test
    fun findsByNameAndReportsQueriesThatFoundNothing() = runBlocking {
        assertEquals(listOf("Starburst"), useCase("Star"))

        // The collector waits for the first event only, which must be the empty query.
        val noResults = async { useCase.events().first() }
        // yield lets the async collector start and suspend in first() before the empty search
        // runs.
        yield()
        assertTrue(useCase("Unknown").isEmpty())
        // The published event is the query text itself.
        assertEquals("Unknown", noResults.await())
    }

    @Test(expected = SearchQueryException::class)
    fun failedSearchThrows() {
        // The "!" key makes the loader return Failure, which the use case turns into
        // SearchQueryException. runBlocking rethrows it so the expected attribute can match it.
        runBlocking { useCase("!") }
    }
}
