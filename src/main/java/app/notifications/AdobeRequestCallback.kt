/*
 * Receives the three outcomes of an asynchronous request and logs each through the app logger;
 * none of them uses the state argument or rethrows.
 */
package app.notifications

import com.torvaria.android.v1.TorvariaAsyncRunner
import com.torvaria.android.v1.TorvariaException
import logging.Logger
import java.io.IOException

/** Logs the campaign service's answer to a registration or tracking call. */
class AdobeRequestCallback : TorvariaAsyncRunner.RequestListener {
    /**
     * A null response is still logged, printed as "null".
     */
    override fun onComplete(response: String?, state: Any?) {
        Logger.appLogger.log("Adobe Campaign request done: $response")
    }

    /**
     * Unlike the IO case, the library's error code goes into the message.
     */
    override fun onTorvariaException(e: TorvariaException, state: Any?) {
        Logger.appLogger.error(e, "Adobe Campaign request failed (${e.errorCode})")
    }

    override fun onIOException(e: IOException, state: Any?) {
        Logger.appLogger.error(e, "Adobe Campaign request failed")
    }
}
