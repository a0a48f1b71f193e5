package com.velnedex.core.managers

import android.annotation.SuppressLint
import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.TrackerFactory

object GoogleInstallReferrerManager : InstallReferrerStateListener {
    /**
     * Set only by init, so init must run before any callback here; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var referrerClient: InstallReferrerClient

    /*
     Initialise Google install referrer and start referral connection
    */

    fun init(context: Context) {
        referrerClient = InstallReferrerClient.newBuilder(context).build()

        try {
            referrerClient.startConnection(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     Callback method providing callback response code.
     In case of success response, retrieve the referrer response and, for Play Store installs with a referrer,
     track the app install and mark it as a fresh install
    */

    @SuppressLint("MissingPermission")
    override fun onInstallReferrerSetupFinished(responseCode: Int){
        when(responseCode){
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // A null referrer skips tracking, but the connection is still ended below.
                    referrerClient.installReferrer?.let { details ->
                        val getReferrer = details.installReferrer
                        val ctx = CoreApplication.getInstance()
                        val packageManager = ctx.packageManager
                        val installerPackageName = packageManager.getInstallerPackageName(ctx.packageName)
                        // Both must hold: a non-empty referrer string and the Play Store as
                        // installer. Any other source, or an empty referrer, leaves fresh-install
                        // unset.
                        if (getReferrer.isNullOrEmpty().not() && installerPackageName == "com.android.vending") { // applying below logic only to play store app
                            TrackerFactory.getAcquisitionTracker().trackAppInstall()
                            SharedPreferenceManager.isFreshInstall.save(true)
                        }
                    }

                } catch (e: RemoteException) {
                    e.printStackTrace()
                } finally {
                    // The referrer is read once per connection.
                    referrerClient.endConnection()
                }
            }
            // These responses are deliberately ignored and no retry is made.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {}
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {}
        }
    }

    /*
       Close the connection and open it again
    */

    override fun onInstallReferrerServiceDisconnected() {
        // Reuses the same client and listener, so setup finishes again through the callback above.
        referrerClient.endConnection()
        referrerClient.startConnection(this)
    }
}
