/*
 * Logs the user out after a fixed period, counted from the last call to updateTimerState(). On
 * first access the object subscribes to login-state updates: a true value restarts the timer, and
 * false or empty cancels it. Only one timer runs at a time, because each restart disposes the
 * previous one.
 */
package com.velnedex.core.helpers

import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.UserProfileUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.observers.DisposableObserver
import uk.co.elrara.android.boilerplate.utils.lambda.Optional
import uk.co.elrara.android.boilerplate.utils.rx.ioUi
import java.util.concurrent.TimeUnit

object AutoLogoutHelper {

    /**
     * It starts out already disposed, so stopTimer() does nothing before the first timer exists.
     */
    private var disposable: Disposable = Disposables.disposed()

    init {
        SharedPreferenceManager.loginStateUpdate.observe().subscribe(object :
            DisposableObserver<Optional<Boolean>>() {
            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(booleanOptional: Optional<Boolean>) {
                // An empty Optional counts as logged out.
                if (booleanOptional.orElse(false)) {
                    updateTimerState()
                } else {
                    stopTimer()
                }
            }

        })
    }

    fun updateTimerState() {
        // Calling this again restarts the countdown from zero.
        stopTimer()
        if (SharedPreferenceManager.getMemberId().exists()) {
            // The inactivityTimeout value is read in minutes. With no member id stored, the timer
            // stays cancelled.
            disposable = Single.timer(
                CoreApplication.ventureConfiguration.inactivityTimeout, TimeUnit.MINUTES
            ).ioUi().subscribe ({
                // Errors from the timer are swallowed by the empty handler below.
                UserProfileUtils.logout(true)
            }) {}
        }
    }

    fun stopTimer() {
        if (!disposable.isDisposed) disposable.dispose()
    }
}
