package com.velnedex.ballybet.features.devconfig.maintenance

import android.system.Os
import android.system.OsConstants
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.features.devconfig.maintenance.scheduler.ToastJobScheduler
import keyvalue.KeyValueStorage
import kotlinx.coroutines.launch
import logout.LogoutUseCase
import token.TokenProvider

/**
 * The dev menu's debug tools page: the test job's scheduler, the storage it writes to, a native
 * crash, the push token, logout and the session timeout kept in storage (DEBUG_TIMEOUT_VALUE, in
 * minutes, which the session settings read before their own).
 */
class MaintenanceViewModel(
    val jobScheduler: ToastJobScheduler,
    val storage: KeyValueStorage,
    private val tokenProvider: TokenProvider,
    private val logoutUseCase: LogoutUseCase,
) : ViewModel() {

    /** Ends the process with the signal a native crash raises. */
    fun testNdkCrash() {
        Os.kill(Os.getpid(), OsConstants.SIGSEGV)
    }

    fun fetchPushToken(callback: (String) -> Unit) = tokenProvider.fetchToken(callback)

    fun logout() {
        viewModelScope.launch { logoutUseCase() }
    }

    /** Stores the minutes typed; text that is no number is not stored. */
    fun timeoutUpdater(): (String) -> Unit = { minutes ->
        minutes.trim().toLongOrNull()?.let { storage.put(it, DEBUG_TIMEOUT_KEY) }
    }

    companion object {
        const val DEBUG_TIMEOUT_KEY = "DEBUG_TIMEOUT_VALUE"
    }
}
