package account.verification

import app.account.LogoutEntity

/**
 * Logs the member out on the server and resets the local login state (LogoutRepository).
 */
interface ResettableAction {
	/**
	 * Calls the logout endpoint and returns its response code and error.
	 */
	suspend fun logout(): LogoutEntity

	/**
	 * Wipes the stored login data and cookies, with no network call.
	 */
	fun reset()
}
