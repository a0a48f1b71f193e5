package app.casino.url

/** Looks a value up by key; null when there is none (ObserveGameSkinUseCase). */
interface SuspendLookup<T> {
    suspend operator fun invoke(key: String): T?

    suspend fun lookup(key: String): T? = invoke(key)
}
