package gameevent

import com.velnedex.ballybet.libraries.session_reminder_contract.contracts.GameEventStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The channel between the game and the session reminders: the game sends each status it reaches,
 * the reminders observe them (the latest one is replayed to a new observer).
 */
class ObserveGameEventStatusUseCase {
    private val statuses = MutableSharedFlow<GameEventStatus>(replay = 1)

    suspend fun send(status: GameEventStatus) = statuses.emit(status)

    operator fun invoke(): Flow<GameEventStatus> = statuses
}
