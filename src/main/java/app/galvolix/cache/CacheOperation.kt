package app.galvolix.cache

/** Clears the app's stored data (CacheClearer). */
interface CacheOperation {
    operator fun invoke()
}
