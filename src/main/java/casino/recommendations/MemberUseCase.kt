package casino.recommendations

import app.session3.SessionData
import kotlinx.coroutines.flow.StateFlow

/** The signed-in member's session data as it changes (SdkFlowProvider); no session while logged out. */
interface MemberUseCase {
    operator fun invoke(): StateFlow<SessionData>
}
