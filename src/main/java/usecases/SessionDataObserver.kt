package usecases

import kotlinx.coroutines.flow.StateFlow
import models.SessionInfo

/**
 * The logged-in member's session as it changes (ObserveSessionDataUseCase).
 */
interface SessionDataObserver {
    val value: StateFlow<SessionInfo>
}
