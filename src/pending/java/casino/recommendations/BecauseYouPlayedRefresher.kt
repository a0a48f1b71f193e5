package casino.recommendations

import datasource.BecauseYouPlayedDataSource

/**
 * Refresh hands off to the data source's load and discards any result it returns.
 */
internal class BecauseYouPlayedRefresher(private val becauseYouPlayedDataSource: BecauseYouPlayedDataSource) : Refresher {
    override suspend fun refresh() {
        becauseYouPlayedDataSource.load()
    }
}
