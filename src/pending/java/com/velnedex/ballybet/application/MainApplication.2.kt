package com.velnedex.ballybet.application

import app.theme.ThemeDefaults
import com.velnedex.ballybet.features.networkchecker.NetworkActivityCallbacks
import theme.BallyThemeValues
import theme.ComponentConfig

/**
 * MainApplication's lines whose classes are not in the build yet: the theme defaults (compose)
 * and the network lifecycle callbacks (networkchecker). They rejoin MainApplication.kt, in this
 * order, as those classes come in, each with its binding: lifecycleHandler from id 0
 * (connectionStatusSourceProvider, which needs the network client of id 2).
 */
class MainApplication : BaseApplication() {
    @Inject
    internal lateinit var lifecycleHandler: NetworkActivityCallbacks

    override fun onCreate() {
        // after applicationDependantInitializer and Timber.plant:
        BallyThemeValues.config = ComponentConfig(ThemeDefaults.colors, ThemeDefaults.darkColors, ThemeDefaults.typography)
        registerActivityLifecycleCallbacks(lifecycleHandler)
    }
}
