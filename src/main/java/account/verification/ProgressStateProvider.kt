package account.verification

import app.account.SessionDataEntity
import kotlinx.coroutines.flow.StateFlow
import app.account.BalanceEntity as PlayableBalanceModel

/**
 * The member's session state (SessionRepository): whether a member is logged in, the session data
 * with its balance, and the calls that refresh them.
 */
interface ProgressStateProvider {
	/**
	 * Both StateFlows always hold a value, so new collectors see the latest state at once.
	 */
	val progressFlow: StateFlow<Boolean>
	val loadingFlow: StateFlow<SessionDataEntity>
	fun setProgress(progress: Float)
	suspend fun setLoading(loading: Boolean)
	suspend fun onEvent(event: SessionDataEntity)
	suspend fun saveServerTime()
	suspend fun awaitDismiss()
	suspend fun fetchBalance(): PlayableBalanceModel
}
