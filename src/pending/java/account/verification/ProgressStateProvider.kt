package account.verification

import app.account.ProgressEvent
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for providing and waiting on progress state updates.
 */
interface ProgressStateProvider {
	/**
	 * Both StateFlows always hold a value, so new collectors see the latest state at once.
	 */
	val progressFlow: StateFlow<Float>
	val loadingFlow: StateFlow<Boolean>
	fun setProgress(progress: Float)
	fun onEvent(event: ProgressEvent)
	fun setLoading(loading: Boolean)
	suspend fun awaitReady()
	suspend fun awaitSubmit()
	suspend fun awaitDismiss()
}
