package logout

import account.verification.ResettableAction

/** Logs the member out: the server logout, then the local session and cookies are
 * wiped, even when the server call fails. */
class LogoutUseCase(private val logoutRepository: ResettableAction) {
    suspend operator fun invoke() {
        try {
            logoutRepository.logout()
        } finally {
            logoutRepository.reset()
        }
    }
}
