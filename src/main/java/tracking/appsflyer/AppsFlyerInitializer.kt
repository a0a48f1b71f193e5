/*
 * Starts AppsFlyer at application startup. Debug logging is on outside production, the SDK is
 * initialised and started with the configured key, launch results go to the launch listener, and
 * deep links go to the deep-link listener.
 */
package tracking.appsflyer

import app.config4.ApplicationInitializer
import app.deeplink.DeepLinkListener
import com.appsflyer.AppsFlyerLib
import com.velnedex.ballybet.application.MainApplication

internal class AppsFlyerInitializer(
    private val deepLinkListener: DeepLinkListener,
    private val trackingConfigurationProvider: TrackingConfigurationProvider,
    private val appsFlyerInstance: AppsFlyerLib,
    private val appsFlyerListener: AppsFlyerLaunchListener
) : ApplicationInitializer {

    override fun initialize(application: MainApplication) {
        val flyerKey = trackingConfigurationProvider.getAppsFlyerKey()
        val isDebuggingEnabled = !trackingConfigurationProvider.isProduction()
        appsFlyerInstance.setDebugLog(isDebuggingEnabled)
        // Passing null as the conversion listener means install attribution callbacks are not
        // received here.
        appsFlyerInstance.init(flyerKey, null, application)
            .start(application, flyerKey, appsFlyerListener)
        appsFlyerInstance.subscribeForDeepLink(deepLinkListener)
    }
}
