package com.velnedex.ballybet.ui.features.launcher.common

import android.content.Context
import android.content.Intent
import app.flags.ToggleState
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.navigation.models.VerticalType
import core.features.isFeatureEnabled
import intents.IntentProvider
import app.modules.ModuleConfigRegistry
import vertical.VerticalProvider

class ActivitySelectionHandler(
    val sdk: ModuleConfigRegistry,
    private val intentProvider: IntentProvider,
    val verticalProvider: VerticalProvider,
    val pelveDexBypassHandler: ToggleState
) {

    /**
     * Looked up on first access rather than at construction, then reused for later reads.
     */
    val module by lazy {
        sdk.getModuleByName(APP_MODULE_NAME)
    }

    /**
     * The vertical activity the launcher hands over to: the stored vertical, or with none stored the
     * casino when the app module enables it and sports otherwise. The launcher's extras and deep
     * link travel on.
     */
    fun getLaunchIntent(context: Context, launcherIntent: Intent): Intent {
        val vertical = verticalProvider.getVertical()
            ?: if (module.isFeatureEnabled(AppFeatures.CASINO)) VerticalType.CASINO else VerticalType.SPORTS
        return intentProvider.getVerticalIntent(context, vertical).apply {
            launcherIntent.extras?.let { putExtras(it) }
            data = launcherIntent.data
        }
    }

    private companion object {
        private const val APP_MODULE_NAME = "app"
    }

}
