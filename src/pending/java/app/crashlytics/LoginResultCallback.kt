/*
 * Acts as the login screen's activity-result callback and as the Deferred handler that registers a
 * rollouts subscriber, depending on the target it was built with. Each entry point casts the
 * target to the type it needs, so each instance must be used only through the interface that
 * matches its target.
 */
package app.crashlytics

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.fullstory.FS
import com.velnedex.ballybet.features.account.presentation.output.LoginUiState
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import events.LoginEvent
import interop.RolloutsSubscriberRegistry
import logging.Logger

// Shared callback: the target is either a LoginActivity (smart lock result) or a RolloutsStateListener (rollouts registration).
internal class LoginResultCallback(
    private val target: Any,
) : Deferred.DeferredHandler<RolloutsSubscriberRegistry>, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val loginActivity = target as LoginActivity
        val smartLockHandler = loginActivity.smartLockHandler
        Logger.d(result.resultCode.toString())
        val loginViewModel = smartLockHandler.host.loginViewModel
        // The UI state becomes Finished for every result code. The pending flag is cleared before
        // the emit, so each pending request emits SmartLockCompleted at most once.
        loginViewModel.setUiState(LoginUiState.Finished)
        if (loginViewModel.isSmartLockEventPending) {
            loginViewModel.isSmartLockEventPending = false
            loginViewModel.emitEvent(LoginEvent.SmartLockCompleted)
        }
    }

    override fun handle(provider: Provider<RolloutsSubscriberRegistry>) {
        // Registration goes to the registry obtained from the provider when it becomes available.
        provider.get().register(target as RolloutsStateListener)
        // The debug line is written only when the FirebaseCrashlytics tag is loggable at DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            FS.log_d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }
}
