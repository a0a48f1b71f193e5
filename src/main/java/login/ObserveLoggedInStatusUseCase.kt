package login

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether a member is signed in (a stored member, as LoginStorage holds it). Each read of value
 * refreshes the state from the storage, so a collector started after a login or logout sees it.
 */
class ObserveLoggedInStatusUseCase(private val loginStorage: LoginStorage) {
    private val state = MutableStateFlow(false)

    val value: StateFlow<Boolean>
        get() = state.also { it.value = loginStorage.memberData != null }
}
