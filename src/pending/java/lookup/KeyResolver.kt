package lookup

interface KeyResolver {
    /**
     * Suspends while resolving one string key to a LookupValueModel.
     */
    suspend fun resolve(key: String): LookupValueModel
}
