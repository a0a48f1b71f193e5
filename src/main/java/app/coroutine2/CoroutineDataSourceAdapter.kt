package app.coroutine2

import account.verification.SuspendAction
import app.coroutines2.SuspendFetcher

/**
 * Adapts a data source to the SuspendFetcher interface.
 */
internal class CoroutineDataSourceAdapter(
    private val dataSource: SuspendAction,
) : SuspendFetcher {

    /**
     * Any exception from execute() propagates to the caller unchanged.
     */
    override suspend fun fetch() {
        dataSource()
    }
}
