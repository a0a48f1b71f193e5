package casino.navigation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The casino's navigation as its popups' view models reach it: a request to go back off the
 * current page, which the casino activity carries out on its navigation graph.
 */
class CasinoNavigatorConnector {
    private val backRequests = Channel<Unit>(Channel.CONFLATED)

    /** The requests to go back, each taken once. */
    val back: Flow<Unit> = backRequests.receiveAsFlow()

    fun navigateBack() {
        backRequests.trySend(Unit)
    }
}
