package coroutines

/**
 * Suspends until the string stored for key can be returned.
 */
interface AsyncStringSource {
    public suspend fun fetchString(key: String): String
}
