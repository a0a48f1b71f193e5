/*
 * Records a Play Store install that arrived with a referrer. startTracking must run first: it
 * builds the referrer client and connects with this object as listener. The setup callback then
 * reads the referrer, checks the installer package, fires an APP_INSTALL Firebase event and stores
 * the FRESH_INSTALL flag in TrackingStorage's cache.
 */
package tracking2

import android.content.Context
import android.os.Build
import android.os.RemoteException
import app.tracking4.AnalyticsTracker
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import logging.Logger.AppLogger
import trackingstart.TrackingStarter

class InstallReferrerTracker(
    private val context: Context,
    private val trackingStorage: TrackingStorage,
    private val behaviorTracker: AnalyticsTracker,
) : TrackingStarter, InstallReferrerStateListener {

    /**
     * Set in startTracking; both callbacks rely on it.
     */
    private lateinit var referrerClient: InstallReferrerClient

    /**
     * The MainApplication argument builds the client, while the constructor's context serves the
     * package lookups.
     */
    override fun startTracking(context: MainApplication) {
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        try {
            referrerClient.startConnection(this)
        } catch (e: SecurityException) {
            AppLogger.logException(e)
        }
    }

    /**
     * Reconnects with the same client, so a later setup callback can repeat the referrer read.
     */
    override fun onInstallReferrerServiceDisconnected() {
        referrerClient.endConnection()
        referrerClient.startConnection(this)
    }

    override fun onInstallReferrerSetupFinished(response: Int) {
        // Only OK is handled; other codes record nothing and leave the connection open.
        when (response) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    val referrerDetails: ReferrerDetails? = referrerClient.installReferrer
                    if (referrerDetails != null) {
                        val referrerUrl = referrerDetails.installReferrer
                        // Android R and later use getInstallSourceInfo; any thrown exception
                        // becomes an empty string, which fails the installer check.
                        val vendor = runCatching {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                            } else
                                context.packageManager.getInstallerPackageName(context.packageName)
                        }.getOrDefault("")
                        // A referrer from an install made by another installer records nothing.
                        if (!referrerUrl.isNullOrEmpty() && vendor == "com.android.vending") {
                            behaviorTracker.trackFirebaseEvent(
                                FireBaseEventProperty.EventName.APP_INSTALL,
                                EventDetails(
                                    FireBaseEventProperty.Category.APP_NEW_PLAYER_FLOW,
                                    FireBaseEventProperty.Action.VIEW,
                                    FireBaseEventProperty.Label.REGISTRATION_VISIT
                                ),
                                null
                            )
                            trackingStorage.cacheStorage.set(true, TrackingStorage.FRESH_INSTALL)
                        }
                    }
                } catch (e: RemoteException) {
                    AppLogger.logException(e)
                } finally {
                    // A RemoteException skips the event, but the connection is still ended.
                    referrerClient.endConnection()
                }
            }
        }
    }
}
