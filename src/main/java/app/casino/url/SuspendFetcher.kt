package app.casino.url

/** Fetches one value, null when there is none (ObserveGameSessionUseCase); fetch is how GameViewModel calls it. */
interface SuspendFetcher<T> {
    suspend operator fun invoke(): T?

    suspend fun fetch(): T? = invoke()
}
