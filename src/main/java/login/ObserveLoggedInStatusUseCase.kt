package login

import account.verification.ProgressStateProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether a member is logged in, as the session state holds it (SessionRepository's progressFlow:
 * true while a member is stored, false once a logout finishes).
 */
class ObserveLoggedInStatusUseCase(private val sessionState: ProgressStateProvider) {
    val value: StateFlow<Boolean>
        get() = sessionState.progressFlow
}
