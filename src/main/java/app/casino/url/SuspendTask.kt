package app.casino.url

/** Runs one task for its result (FetchBalanceUseCase); run is how GameViewModel calls it. */
interface SuspendTask<T> {
    suspend operator fun invoke(): T

    suspend fun run(): T = invoke()
}
