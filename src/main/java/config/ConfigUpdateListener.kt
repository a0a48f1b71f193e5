/*
 * On every completion, whether the task succeeded or not, re-reads the handler's remote config
 * key, parses it with gson into the handler's type and writes the result into the handler's
 * mutable state.
 */
package config

import logging.Logger
import com.velnedex.ballybet.features.configuration.firebase.data.handler.FirebaseConfigFlowHandler
import kotlinx.coroutines.flow.update
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class ConfigUpdateListener<T : Any>(
    private val handler: FirebaseConfigFlowHandler<T>
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        with(handler) {
            val json = remoteConfig.resolveKey(getConfigurationKeyFunc())
            Logger.d("Firebase handle config update: $json")
            mutable.update {
                try {
                    gson.fromJson(json, type)
                } catch (exception: Exception) {
                    Logger.logException(exception)
                    // Any parse exception is logged and the state falls back to defaultValue.
                    defaultValue
                }
            }
        }
    }
}
