package app.deeplink

import com.appsflyer.deeplink.DeepLinkResult
import logging.Logger

/**
 * AppsFlyer's deep-link callback (AppsFlyerInitializer subscribes it at start): a link the SDK
 * found goes to the app's deep-link handlers; a link not found or an error is only logged.
 */
class DeepLinkListener(private val executor: DeepLinkExecutor) : com.appsflyer.deeplink.DeepLinkListener {
    override fun onDeepLinking(result: DeepLinkResult) {
        if (result.status == DeepLinkResult.Status.FOUND) {
            executor.execute(result.deepLink?.deepLinkValue)
        } else {
            Logger.appLogger.d("AppsFlyer deep link ${result.status}: ${result.error}")
        }
    }
}
