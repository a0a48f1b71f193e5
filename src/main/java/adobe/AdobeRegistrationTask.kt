package adobe

import android.content.Context
import com.torvaria.android.v1.TorvariaAsyncRunner

/** Registers this device's push token for the member [userKey]; the answer comes back on [callback]. */
class AdobeRegistrationTask(
    private val apiClient: AdobeApiClient,
    private val token: String,
    private val userKey: String,
    private val parameters: Map<String, Any>,
    private val applicationContext: Context,
    private val callback: TorvariaAsyncRunner.RequestListener,
) {
    fun start() = apiClient.runner.registerDevice(token, userKey, parameters, applicationContext, callback)
}
