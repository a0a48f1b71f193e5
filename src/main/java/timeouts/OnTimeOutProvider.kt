package timeouts

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app-wide auto-logout signal: TimeoutHelperImpl reports the idle timeout here, and the open
 * vertical logs out (or reserves the logout until it is resumed).
 */
class OnTimeOutProvider {
    private val timedOut = MutableStateFlow(false)
    private val timeouts = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val reservedLogout = MutableStateFlow(false)

    fun setTimedOut(value: Boolean) {
        timedOut.value = value
    }

    fun observeTimeOut(): StateFlow<Boolean> = timedOut

    suspend fun onTimeOut() = timeouts.emit(Unit)

    fun timeoutFlow(): SharedFlow<Unit> = timeouts

    /** The reserved logout as the vertical shell observes it. */
    val forceLogoutInProgress: StateFlow<Boolean> get() = reservedLogout

    fun reserveLogout() {
        reservedLogout.value = true
    }
}
