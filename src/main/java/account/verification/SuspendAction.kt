/*
 * One suspending action, called like a function from a coroutine.
 */
package account.verification

interface SuspendAction {
	suspend operator fun invoke()
}
