package com.velnedex.ballybet.application

import app.theme.ThemeDefaults
import com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks
import theme.BallyThemeValues
import theme.ComponentConfig
import trackingstart.TrackingStarter

/**
 * MainApplication's lines whose classes are not in the build yet: the theme defaults (compose),
 * the network lifecycle callbacks (networkchecker) and the install-referrer start (its
 * AnalyticsTracker). They rejoin MainApplication.kt, in this order, as those classes come in,
 * each with its binding: lifecycleHandler from id 0 (connectionStatusSourceProvider, which needs
 * the network client of id 2), googleInstallReferrerManager from a new InstallReferrerTracker case
 * (context, the TrackingStorage of id 37, an app.tracking4.AnalyticsTracker).
 */
class MainApplication : BaseApplication() {
    @Inject
    internal lateinit var lifecycleHandler: NetworkActivityCallbacks

    @Inject
    internal lateinit var googleInstallReferrerManager: TrackingStarter

    override fun onCreate() {
        // after applicationDependantInitializer and Timber.plant:
        BallyThemeValues.config = ComponentConfig(ThemeDefaults.colors, ThemeDefaults.darkColors, ThemeDefaults.typography)
        registerActivityLifecycleCallbacks(lifecycleHandler)
        // after the route rules:
        // The referrer lookup starts only while none is stored, so it stops running once a value
        // has been saved.
        if(trackingStorageManager.isFreshInstall() == null){
            googleInstallReferrerManager.startTracking(this)
        }
    }
}
