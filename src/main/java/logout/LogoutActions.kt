package logout

/**
 * Logs out on the server and resets the local session (LogoutActionsHelper); true when the server
 * accepted it.
 */
interface LogoutActions {
    suspend fun logout(): Boolean
}
