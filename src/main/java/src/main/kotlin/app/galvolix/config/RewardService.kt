package app.galvolix.config

/**
 * Every call returns an untyped Any?, so callers must cast the result themselves.
 */
interface RewardService {
    suspend fun fetchStatus(): Any?

    suspend fun fetchByKey(key: String): Any?

    suspend fun fetchByName(name: String): Any?

    suspend fun fetchAll(): Any?

    suspend fun fetchDetails(id: String): Any?

    suspend fun fetchSummary(id: String): Any?

    suspend fun fetchHistory(id: String): Any?

    suspend fun fetchConfig(key: String): Any?

    suspend fun fetchOffers(id: String): Any?

    suspend fun fetchRewards(id: String): Any?

    suspend fun fetchProfile(): Any?

    suspend fun submitForm(name: String, email: String, leadType: String, adCode: String, rewardCode: String): Any?

}
