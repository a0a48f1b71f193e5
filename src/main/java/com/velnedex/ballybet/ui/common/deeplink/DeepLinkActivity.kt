/*
 * Receives an incoming deep-link intent, passes it on, then opens the launcher and closes itself.
 * On tablets it first sets the core offline module's no-prompt vertical switching flag. Intents
 * with the deeplink action are tracked as notifications, and the link is handed to the view
 * model's executor unless it contains onelink.me.
 */
package com.velnedex.ballybet.ui.common.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.R
import com.velnedex.ballybet.corecontract.configuration.offline.CoreRenleNex
import com.velnedex.ballybet.ui.features.launcher.LauncherActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import de.DeepLinkViewModel
import logging.Logger
import renlenex.getCoreOfflineConfig
import notification.NotificationTracker

@AndroidEntryPoint
class DeepLinkActivity : Hilt_DeepLinkActivity() {

    @Inject
    lateinit var notificationTracking: NotificationTracker

    @Inject
    lateinit var ballySDK: ModuleConfigRegistry

    private val viewModel: DeepLinkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isTablet: Boolean = resources.getBoolean(R.bool.isTablet)

        if (isTablet) {
            val module = ballySDK.getCoreOfflineConfig()
            ballySDK.setModuleFlag(
                module,
                CoreRenleNex.NO_PROMPT_VERTICAL_SWITCHING,
                true
            )
        }

        Logger.log("DEEPLINK arrives : $intent - ${intent.dataString}")

        if ("action.deeplink" == intent.action) {
            notificationTracking.track(intent)
        }

        val deeplink = intent.dataString
        // A null dataString also fails the contains check, so execute then receives null. Only
        // onelink.me links skip execution.
        if (deeplink?.contains("onelink.me") != true) {
            viewModel.deepLinkExecutor.execute(deeplink)
        }
        // The launcher starts whether or not the link was executed, and finishing keeps this
        // activity out of the back stack.
        startActivity(Intent(this, LauncherActivity::class.java))
        finish()
    }
}
