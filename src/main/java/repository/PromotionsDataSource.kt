package repository

/**
 * load returns Any, so callers must cast the result themselves.
 */
internal interface PromotionsDataSource {
    val label: String

    suspend fun load(): Any
}
