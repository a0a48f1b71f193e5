package adobe

import com.torvaria.android.v1.TorvariaAsyncRunner

/** Reports a campaign message's receipt; the answer comes back on [callback]. */
class AdobeTrackingTask(
    private val apiClient: AdobeApiClient,
    private val messageID: Int,
    private val deliveryId: String,
    private val callback: TorvariaAsyncRunner.RequestListener,
) {
    fun start() = apiClient.runner.notifyReceive(messageID, deliveryId, callback)
}
