package com.velnedex.ballybet.ui.features.launcher.common

import app.flags.ToggleState
import intents.IntentProvider
import app.modules.ModuleConfigRegistry
import vertical.VerticalProvider

class ActivitySelectionHandler(
    val sdk: ModuleConfigRegistry,
    intentProvider: IntentProvider,
    val verticalProvider: VerticalProvider,
    val pelveDexBypassHandler: ToggleState
) {

    /**
     * Looked up on first access rather than at construction, then reused for later reads.
     */
    val module by lazy {
        sdk.getModuleByName(APP_MODULE_NAME)
    }

    private companion object {
        private const val APP_MODULE_NAME = "app"
    }

}
