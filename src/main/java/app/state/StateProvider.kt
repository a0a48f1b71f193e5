package app.state

import kotlinx.coroutines.flow.StateFlow
import model.RewardsState

/** The rewards state and its refresh (RewardRepository). */
interface StateProvider {
    fun getState(): StateFlow<RewardsState?>

    suspend fun load()
}
