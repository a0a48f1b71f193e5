/*
 * Logs at debug level whether AppsFlyer sent the launch event, with the error code and description
 * on failure; it does not retry.
 */
package tracking.appsflyer

import com.appsflyer.attribution.AppsFlyerRequestListener
import logging.Logger

class AppsFlyerLaunchListener : AppsFlyerRequestListener {

    override fun onSuccess() {
        Logger.appLogger.d("Launch sent successfully")
    }

    override fun onError(errorCode: Int, errorDesc: String) {
        Logger.appLogger.d("Launch failed to be sent:\n" +
                "Error code: $errorCode\n" +
                "Error description: $errorDesc")
    }
}
