/*
 * Routes session reminder events to one reminder: NJ ventures get NJSessionReminder and all others
 * get EUSessionReminder. init subscribes to the stored login state and forwards each change, while
 * resume, pause and button clicks are passed straight through.
 */
package com.velnedex.core.regulation.manager

import android.content.Context
import com.velnedex.core.data.models.callbacks.ActivityReference
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.regulation.impl.AbstractSessionReminder
import com.velnedex.core.regulation.impl.EUSessionReminder
import com.velnedex.core.regulation.impl.NJSessionReminder
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.VentureType
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import uk.co.elrara.android.boilerplate.utils.lambda.Optional

object SessionReminderManager {
    /**
     * Chosen when the object is first accessed and never changed afterward.
     */
    private val sessionReminder: AbstractSessionReminder =
            if (CoreApplication.getInstance().ventureType === VentureType.NJ)
                NJSessionReminder()
            else
                EUSessionReminder()

    private var disposable: Disposable = Disposables.disposed()

    fun init(context: Context) {
        // Disposing the previous subscription keeps repeated init calls from stacking observers.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        // An empty login state value is treated as logged out.
        disposable = SharedPreferenceManager.loginStateUpdate.observe(false).subscribe { updated: Optional<Boolean> -> this.sessionReminder.onLoginStateChanged(updated.orElse(false)) }
    }

    fun onResume(activityReference: ActivityReference) {
        sessionReminder.onResume(activityReference)
    }

    fun onButtonClicked(lastTrackedScreen: String?,
                        callback: (success: Boolean, lastTrackedScreen: String?) -> Unit) {
        sessionReminder.onButtonClicked(lastTrackedScreen, callback)
    }

    fun onPause(isFinishing: Boolean) {
        sessionReminder.onPause(isFinishing)
    }
}
