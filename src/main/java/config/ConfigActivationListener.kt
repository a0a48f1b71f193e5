/*
 * Reacts to a config activation task by reading the handler's key from remote config, parsing it
 * with gson into the handler's type and storing the result in the handler's mutable state, while a
 * failed task only logs an error.
 */
package config

import logging.Logger
import com.velnedex.ballybet.features.configuration.firebase.data.handler.FirebaseConfigFlowHandler
import kotlinx.coroutines.flow.update
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class ConfigActivationListener<T : Any>(
    private val handler: FirebaseConfigFlowHandler<T>
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        with(handler) {
            if (task.isSuccessful) {
                val json = remoteConfig.resolveKey(getConfigurationKeyFunc())
                Logger.d("Firebase config activation: $json")
                mutable.update {
                    try {
                        gson.fromJson(json, type)
                    } catch (exception: Exception) {
                        Logger.logException(exception)
                        // A parse failure does not keep the previous value, because the state is
                        // reset to defaultValue.
                        defaultValue
                    }
                }
            } else {
                Logger.e("Firebase Config update error unknown")
            }
        }
    }
}
