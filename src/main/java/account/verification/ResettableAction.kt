package account.verification

/**
 * Pairs a cancellable operation with a suspending wait for its completion.
 */
interface ResettableAction {
	/**
	 * Waits for the last operation to complete.
	 */
	suspend fun awaitCompletion()

	/**
	 * Cancels the current operation.
	 */
	fun cancel()
}
