package logout

/**
 * Logs the member out through LogoutActions: the server logout, then the local session is reset
 * whatever the server answered.
 */
class LogoutUseCase(private val logoutActions: LogoutActions) {
    suspend operator fun invoke() {
        logoutActions.logout()
    }

    /** The vertical shell's name for [invoke]. */
    suspend fun execute() = invoke()
}
