/*
 * Startup screen that works out which link the app should open and when to hand over to
 * MainActivity. onActivityCreated registers a local broadcast receiver and a global refresh
 * listener, records the app version, takes a link from the launching intent and sets up the web
 * user agent. It then takes one of three paths: forward the deep link to an already running main
 * screen, defer loading until a global refresh when the link updates the app configuration, or ask
 * the presenter to load. The presenter answers through the view methods here, and proceed leads
 * through a delayed background fetch of remote config to the maintenance check and the main screen
 * launch. fullURL and metaData are the state carried into MainActivity, and onDestroy undoes the
 * registrations.
 */
package com.velnedex.casino_android.ui.features.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.helpers.GlobalAppRefreshHelper
import com.velnedex.core.helpers.RemoteConfigHelper
import com.velnedex.core.helpers.UpdateAppConfigurationHelper
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import com.velnedex.core.managers.GoogleInAppUpdateManager
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.presenter.features.splash.LoadingScreenPresenter
import com.velnedex.core.presenter.features.splash.LoadingScreenView
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.VentureType
import com.velnedex.core.sdk.features.notifications.NotificationUtils
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.base.BaseMVPActivity
import com.velnedex.core.ui.popup.appupdate.AppLoadAlertPopup
import com.velnedex.core.ui.popup.appupdate.MaintenanceAlertPopup
import com.velnedex.core.ui.popup.uninstall.AppUninstallCallback
import com.velnedex.core.ui.popup.uninstall.AppUninstallPopup
import com.velnedex.core.utils.AppUtils
import com.velnedex.core.utils.StatusBarUtils
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.core.utils.VersionUtils
import com.velnedex.core.utils.WebUtils
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.core.utils.link.LinkUtils
import com.velnedex.monopolycasinospain.R
import com.torvaria.android.v1.TorvariaAsyncRunner
import com.torvaria.android.v1.TorvariaException
import java.io.FileNotFoundException
import java.io.IOException
import java.util.regex.Pattern
import uk.co.elrara.android.boilerplate.Boilerplate

class LoadingScreenActivity : BaseMVPActivity<LoadingScreenPresenter>(), LoadingScreenView,
    GlobalAppRefreshHelper.OnGlobalAppRefreshListener, AppUninstallCallback {

    /**
     * Created lazily: the first access starts a dedicated HandlerThread and binds a Handler to its
     * looper, so posted work runs off the main thread.
     */
    val handler by lazy {
        val thread = HandlerThread("LoadingScreenHandlerThread")
        thread.start()
        return@lazy Handler(thread.looper)
    }

    /**
     * Set when the URL updated the app configuration; loading then waits for the global refresh.
     */
    var shouldRefreshLater: Boolean = false

    /**
     * Link the main screen should open. It is set from non-onelink intent data or from the
     * one-link broadcast, cleared by processURL for configuration-update links, and passed to
     * MainActivity in startMainPage.
     */
    var fullURL: String? = null

    /**
     * Built from the launching intent in onActivityCreated; startMainPage uses
     * LinkMetadata.AppOpen when this is null.
     */
    var metaData: LinkMetadata? = null

    companion object {
    }

    /**
     * Set by onFail so that the next reconnect re-runs the presenter load once;
     * onNetworkStateChange clears it before retrying.
     */
    var canRetry = false

    /**
     * Posted by proceed onto the handler thread: it fetches remote config, shows any maintenance
     * popup, then tries the main launch. launchMainScreen rechecks the same maintenance flags, so
     * the main screen does not start while a maintenance popup is shown.
     */
    val callback: () -> Unit = {
        RemoteConfigHelper.fetchRemoteConfig { _, _ ->
            showHoldingPage()
            handleMainScreenLaunch()
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_loading_screen
    }

    override fun registerLocationCallbacks(register: Boolean) {
        // no need.
    }

    override fun onCreatePresenter(): LoadingScreenPresenter {
        return LoadingScreenPresenter(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registered before the early TERMINATE return, which matches the unconditional unregister
        // in onDestroy.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(oneLinkReceiver, IntentFilter("one.link.data"))
        GlobalAppRefreshHelper.addRefreshListener(this)

        showLogI("onActivityCreated() screenRotated = ${savedInstanceState != null}")

        // A TERMINATE extra closes the screen at once, skipping the version check, link handling
        // and loading.
        if (intent.hasExtra("TERMINATE")) {
            finish()
            return
        }

        // The version file is checked only when MainActivity is not already running.
        if (!CoreApplication.isActivityRunning(MainActivity::class.java.simpleName)) {
            checkAppVersion()
        }

        Boilerplate.logger.d(this, "Resetting the user agent on loading screen")
        WebUtils.resetUserAgent(false)

        // For view intents, the push-open tracking runs and the URL is taken from the intent data
        // unless it is a onelink URL.
        if (intent.action == Intent.ACTION_VIEW) {
            trackAdobeDeepLink()
            handleNotOneLinkDeepLink(intent)
        }

        // At this point fullURL holds only the view intent's non-onelink URL or a value that the
        // one-link broadcast has already delivered.
        val path = LinkUtils.extractPath(fullURL)
        val metadata = LinkMetadata.fromIntent(intent, path)
        // A throwaway WebView supplies the default user agent string, which is initialised
        // together with the link metadata.
        WebView(applicationContext).settings?.let { settings ->
            val userAgent: String = settings.userAgentString
            WebUtils.initialiseUserAgent(userAgent, metadata)
        }

        this.metaData = metadata

        // When handleIntent returns false, a configuration-update URL sets shouldRefreshLater and
        // postpones presenter loading until onRefresh; any other URL loads now.
        if (!handleIntent(intent)) {
            fullURL?.let {
                val uri = Uri.parse(it)
                shouldRefreshLater = processURL(uri)
            }

            TrackerFactory.getAcquisitionTracker().trackAppOpen()
            if (!shouldRefreshLater) {
                presenter?.onLoad()
            }
        }

    }

    /**
     * The transition popup wins when both flags are set; nothing is shown for a null config or
     * when both flags are false.
     */
    fun showHoldingPage() {
        val remoteMaintenancePopupConfig =
            RemoteVentureConfigurationManager.getMaintenancePopupConfiguration()

        if (remoteMaintenancePopupConfig?.transitionPopup == true) {
            MaintenanceAlertPopup.show(
                supportFragmentManager,
                0,
                remoteMaintenancePopupConfig.message,
                remoteMaintenancePopupConfig.url
            )
        } else if (remoteMaintenancePopupConfig?.shutDownPopup == true) {
            MaintenanceAlertPopup.show(
                supportFragmentManager,
                1,
                remoteMaintenancePopupConfig.message,
                remoteMaintenancePopupConfig.url
            )
        }
    }

    /**
     * Leaves fullURL untouched when data is null or contains "onelink"; onelink URLs arrive
     * instead through oneLinkReceiver.
     */
    fun handleNotOneLinkDeepLink(intent: Intent) {
        val data: Uri? = intent.data
        if (data != null) {
            // if the url is from one link we should not extract it
            data.toString().takeIf { !it.contains("onelink") }?.let { this.fullURL = it }
        }
    }

    /**
     * Reads the stored version from "appversionfile". When compareVersion(current, stored) is
     * true, it tracks an update event and stores the current version. A missing file (first run)
     * stores the version without tracking; other read errors are only logged.
     */
    fun checkAppVersion() {
        val versionName = CoreApplication.getConfiguration().environment().versionName
        try {
            val text = openFileInput("appversionfile")
                ?.bufferedReader()
                ?.use { it.readText() }

            if (text != null && VersionUtils.compareVersion(versionName, text)) {
                TrackingUtils.trackEvent(
                    TrackingEvent(
                        "App - Download", "Update",
                        "Updated App"
                    )
                )
                saveAppVersion(versionName)
            }
        } catch (e: FileNotFoundException) {
            Boilerplate.logger.d("Checking app version", "File not found: $e")
            saveAppVersion(versionName)
        } catch (e: IOException) {
            Boilerplate.logger.d("Checking app version", "Can not read file: $e")
        }
    }

    /**
     * MODE_PRIVATE replaces any earlier content; the name is written as UTF-8 bytes.
     */
    fun saveAppVersion(versionName: String) {
        openFileOutput("appversionfile", Context.MODE_PRIVATE).use {
            it.write(versionName.toByteArray())
        }
    }

    /**
     * setIntent makes later reads of intent, as in proceed, see the new one. Unlike
     * onActivityCreated, this path checks every data URI, onelink ones included, and never calls
     * presenter load itself.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        if (!handleIntent(intent)) {
            intent.data?.let { shouldRefreshLater = processURL(it) }
        }
    }

    /**
     * Returns true only when the intent is a deep link and MainActivity is running; the launch is
     * then handed off and the caller skips its own loading.
     */
    fun handleIntent(intent: Intent): Boolean {
        if (isFromDeepLink(intent) && CoreApplication.isActivityRunning(MainActivity::class.java.simpleName)) {
            handleMainScreenLaunch()
            return true
        }
        return false
    }

    /**
     * Uses find, so the configuration-update regex may match anywhere in the URI string. A match
     * hands the URI to UpdateAppConfigurationHelper and clears fullURL, so the main screen does
     * not open it, and returns true so the caller waits for the refresh.
     */
    fun processURL(uri: Uri): Boolean {

        if (Pattern.compile(RoutingPathRegexType.PATH_UPDATE_APP_CONFIGURATION.pathRegex).matcher(uri.toString()).find()) {
            UpdateAppConfigurationHelper.handleURL(uri)
            fullURL = null
            return true
        }
        return false
    }

    /**
     * On the NJ venture, an installed old build shows the uninstall popup first, and onDismissed
     * later resumes through launchMainScreen; finishing activities launch nothing.
     */
    fun handleMainScreenLaunch() {
        if (!isFinishing) {
            // On NJ, ask for the old build to be uninstalled before going to the main screen
            if (CoreApplication.getInstance().ventureType == VentureType.NJ) {
   val oldAppId = this.getString(R.string.text_old_build_app_id)
                if (AppUtils.isAppInstalled(this, oldAppId)) {
                    AppUninstallPopup.show(supportFragmentManager)
                } else {
                    launchMainScreen()
                }
            } else {
                launchMainScreen()
            }
        }
    }

    /**
     * A null config counts as no maintenance; either flag set to true blocks startMainPage.
     */
    fun launchMainScreen() {

        val remoteMaintenancePopupConfig =
            RemoteVentureConfigurationManager.getMaintenancePopupConfiguration()
        if (remoteMaintenancePopupConfig?.shutDownPopup != true &&
            remoteMaintenancePopupConfig?.transitionPopup != true
        ) {
            startMainPage()
        }
    }

    override fun maintenanceScreen(message: String) {
        AppLoadAlertPopup.show(
            supportFragmentManager, 2,
            message
        )
    }

    override fun forceUpdateOSVersion() {
        AppLoadAlertPopup.show(
            supportFragmentManager, 3
        )
    }

    /**
     * With in-app update support, the manager tries the update first. When that is unavailable it
     * falls back to the custom popup, with url as the message or empty when null. onProceed either
     * finishes (instantUpdateFallback) or continues through proceed.
     */
    override fun updateApp(url: String?, forceUpdate: Boolean) {
        if (CoreApplication.getVentureConfiguration().supportInAppUpdate) {
            GoogleInAppUpdateManager.attemptGoogleInAppUpdate(
                forceUpdate,
                object : GoogleInAppUpdateManager.OnUpdateStateListener {
                    override val activity: LoadingScreenActivity
                        get() = this@LoadingScreenActivity

                    override fun onInAppUpdateUnavailable(reason: String?) {
                        showLogI("Falling back to show custom popup..... [ $reason ]")
                        showUpdateAppPopup(url.orEmpty(), forceUpdate)
                    }

                    override fun onProceed(instantUpdateFallback: Boolean) {
                        if (instantUpdateFallback) finish() else proceed()
                    }
                })
        } else {
            showUpdateAppPopup(url.orEmpty(), forceUpdate)
        }
    }

    /**
     * Passes popup type 1 when forceUpdate is true and 0 otherwise; nothing is shown while
     * finishing.
     */
    fun showUpdateAppPopup(message: String, forceUpdate: Boolean) {
        if (!isFinishing) {
            AppLoadAlertPopup.show(
                supportFragmentManager,
                if (forceUpdate) 1 else 0,
                message
            )
        }
    }

    /**
     * Re-reads the deep link from the current intent, which onNewIntent may have replaced, then
     * runs callback on the handler thread after 350 ms.
     */
    override fun proceed() {
        if (intent?.action == Intent.ACTION_VIEW) {
            handleNotOneLinkDeepLink(intent)
        }

        handler.postDelayed({ callback() }, 350)
    }

    /**
     * This screen finishes after starting MainActivity with the collected URL and metadata, so
     * back navigation does not return here.
     */
    override fun startMainPage() {
        val metadata = metaData ?: LinkMetadata.AppOpen
        val intent = MainActivity.getIntent(this, fullURL, metadata)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    override fun onFail(message: String?) {
        canRetry = true
        showToast(message)
    }

    override fun onNetworkStateChange(networkConnected: Boolean) {
        super.onNetworkStateChange(networkConnected)
        if (networkConnected && canRetry) {
            canRetry = false
            presenter?.onLoad()
        }
    }

    /**
     * Handles the local "one.link.data" action by replacing fullURL with its "one.link" extra, or
     * null when the extra is absent. It affects navigation only if it arrives before
     * startMainPage.
     */
    private val oneLinkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            fullURL = intent.getStringExtra("one.link")
        }
    }

    /**
     * Runs only when both "_dId" and "_mId" extras are present; the message id is parsed as an
     * Int, and the outcome is only logged.
     */
    fun trackAdobeDeepLink() {
        val bundle = intent.extras

        if (bundle != null) {
            val deliveryId: String? = bundle.getString("_dId")
            val messageId: String? = bundle.getString("_mId")
            if (deliveryId != null && messageId != null) {
                TorvariaAsyncRunner(NotificationUtils.getTorvaria()).notifyOpening(
                    messageId.toInt(),
                    deliveryId,
                    object : TorvariaAsyncRunner.RequestListener {
                        override fun onComplete(response: String?, state: Any?) {
                            Boilerplate.logger.d(
                                this,
                                "Successfully notified torvaria of notification opened"
                            )
                        }

                        override fun onTorvariaException(e: TorvariaException, state: Any?) {
                            logException(e)
                        }

                        override fun onIOException(e: IOException, state: Any?) {
                            logException(e)
                        }

                        fun logException(e: Exception) {
                            Boilerplate.logger.e(
                                this, e,
                                "An error occurred while trying to notify torvaria of " +
                                        "notification being opened"
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Called by GlobalAppRefreshHelper. The flag is cleared before loading, so the deferred load
     * runs once however many refreshes follow.
     */
    override fun onRefresh() {
        if (shouldRefreshLater) {
            shouldRefreshLater = false
            presenter?.onLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        window?.let {
            StatusBarUtils.updateNavigationBarColor(
                it,
                ContextCompat.getColor(this, R.color.black)
            )
        }
    }

    /**
     * Forwards activity results so the in-app update flow sees the user's choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GoogleInAppUpdateManager.handleActivityResult(requestCode, resultCode)
    }

    /**
     * Drops pending posts so callback cannot run after destruction, quits the handler thread, and
     * removes both listeners registered in onActivityCreated.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        handler.looper.quitSafely()

        GoogleInAppUpdateManager.cleanup()

        GlobalAppRefreshHelper.removeRefreshListener(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(oneLinkReceiver)

        super.onDestroy()
    }

    /**
     * Dismissing the uninstall popup continues to the main launch, which still honours the
     * maintenance flags.
     */
    override fun onDismissed() {
        launchMainScreen()
    }
}
