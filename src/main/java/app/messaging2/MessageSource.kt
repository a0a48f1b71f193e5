package app.messaging2

import kotlinx.coroutines.flow.SharedFlow

/** Searches games by a query (SearchGamesUseCase), and tells of each query that found nothing. */
interface MessageSource {
    suspend operator fun invoke(query: String): List<Any>

    /**
     * Being a SharedFlow, collectors receive only values emitted after subscribing, plus any
     * replay.
     */
    fun events(): SharedFlow<String>
}
