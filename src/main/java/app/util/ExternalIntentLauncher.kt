/*
 * Opens screens outside the current activity from a plain Context: either this app relaunched, or
 * system and third-party handlers for links, calls, mail and settings. Every intent carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-activity context.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import logging.Logger
import utils.IntentUtils

class ExternalIntentLauncher(private val context: Context): IntentUtils {
    override fun restartApp(launchedByStateSelector: Boolean) {
        if (context.packageManager == null || context.packageName == null)
            return

        Logger.instance.info("STATECHANGE - restart")
        val mgr = context.packageManager
        val startIntent = mgr?.getLaunchIntentForPackage(context.packageName)
        // Builds a task-clearing intent for the launcher activity and passes
        // launchedByStateSelector under LAUNCHED_BY_STATE_SELECTOR so the relaunched app can read
        // it.
        val restartIntent = Intent.makeRestartActivityTask(startIntent?.component)
        restartIntent.putExtra("LAUNCHED_BY_STATE_SELECTOR", launchedByStateSelector)
        context.startActivity(restartIntent, null)
    }

    override fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun dialNumber(number: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The number string becomes the data URI unchanged; no scheme is added here.
        intent.data = Uri.parse(number)
        context.startActivity(intent)
    }

    override fun composeEmail(url: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.parse("mailto:") // only mail app should handle this
            // The url parameter is used as the single recipient address.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(url))
        }
        context.startActivity(intent)
    }

    override fun openApp() {
        // Does nothing when the package has no launch intent.
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)?.let { context.startActivity(it) }
    }

    override fun openAppSettings() {
        val uri = Uri.parse("package:${context.packageName}")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun openLocationSettings() {
        try {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no activity handles location settings, falls back to the main settings screen;
            // this second start is not caught.
            Intent(Settings.ACTION_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
        }
    }
}
