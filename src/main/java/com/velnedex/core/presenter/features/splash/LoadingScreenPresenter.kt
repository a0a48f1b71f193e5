/*
 * Drives the loading screen. onLoad starts three network calls and seeds the review popup state on
 * first run. The geo configuration and error dictionary responses are cached in preferences, and
 * their failures are ignored. The version file response selects exactly one view action, checked
 * in order: maintenance, forced OS update, forced app update, optional app update, then proceed.
 * Each call has its own disposable key, so calling onLoad again replaces calls that are still in
 * flight.
 */
package com.velnedex.core.presenter.features.splash

import android.os.Build
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.api.PortalApi
import com.velnedex.core.legacy.network.model.Version
import com.velnedex.core.preferences.SharedPreferenceManager.geolocationErrorDictionary
import com.velnedex.core.preferences.SharedPreferenceManager.locationScreenPayload
import com.velnedex.core.preferences.SharedPreferenceManager.reviewPopupDisplayedCounter
import com.velnedex.core.preferences.SharedPreferenceManager.reviewPopupThreshold
import com.velnedex.core.presenter.base.BasePresenter
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.VersionUtils
import com.google.gson.Gson
import uk.co.elrara.android.boilerplate.Boilerplate

class LoadingScreenPresenter(view: LoadingScreenView) : BasePresenter<LoadingScreenView>(view) {

    val network: PortalApi = DefaultApiManager

    fun onLoad() {
        getVersionFile()
        checkIfAppDisplayRatingReviewPopup()
    }

    fun checkIfAppDisplayRatingReviewPopup() {
        // Seeding happens only when no counter has ever been stored, and the "first" threshold is
        // used for it.
        if (reviewPopupDisplayedCounter.get() == null) {
            reviewPopupDisplayedCounter.save(0)
            reviewPopupThreshold.save(CoreApplication.ventureConfiguration.ratingPopupThreshold["first"])
        }
    }

    fun getVersionFile() {

        // The response is serialized to a JSON string with Gson before it is stored.
        subscribe(KEY_CALL_GEO_CONFIGURATIONS, DefaultApiManager.getGeoLocationConfiguration(),
            { response -> locationScreenPayload.save(Gson().toJson(response)) },
            { })

        subscribe(KEY_CALL_GEO_ERROR_CONFIGURATIONS, DefaultApiManager.getGeolocationErrorDictionary(),
            { response ->
                geolocationErrorDictionary.save(response)
            },
            { })

        // Only this call reports failure, both to the view and to the log.
        subscribe(KEY_CALL_VERSIONS, network.getVersionFile(),
            { response ->
                handleVersionResponse(response.Android, CoreApplication.configuration.environment().versionName)
            },

            {
                getView()?.onFail(it.message)
                Boilerplate.logger.e(this, "Could not get version file")
            }
        )
    }

    /**
     * currentOS defaults to the device's Android release but can be passed explicitly.
     */
    fun handleVersionResponse(versionFile: Version, currentVersion: String,
                              currentOS: String = Build.VERSION.RELEASE) {
        // A maintenance message takes priority over every version check.
        versionFile.maintenanceMessage?.let {
            getView()?.maintenanceScreen(it)
            return
        }

        if (VersionUtils.compareVersion(versionFile.minimumAllowedOSVersion, currentOS)) {
            getView()?.forceUpdateOSVersion()
            return
        }

        val currentOsSupported = VersionUtils.compareVersion(versionFile.minimumSupportedOSVersion, currentOS)
        // Both app update branches run only when the supported-OS comparison returned false. The
        // forced check on minimumAppVersion runs before the optional check on latestAppVersion.
        if (!currentOsSupported && VersionUtils.compareVersion(versionFile.minimumAppVersion, currentVersion)) {
            getView()?.updateApp(versionFile.downloadURL, true)
            return
        }

        if (!currentOsSupported && VersionUtils.compareVersion(versionFile.latestAppVersion, currentVersion)) {
            getView()?.updateApp(versionFile.downloadURL, false)
            return
        }

        // Reached only when every earlier check fell through.
        getView()?.proceed()
    }

    companion object {
        private const val KEY_CALL_GEO_CONFIGURATIONS = "key.call.geo.configurations"
        private const val KEY_CALL_GEO_ERROR_CONFIGURATIONS = "key.call.geo.error.configurations"

        private const val KEY_CALL_VERSIONS = "key.call.versions"
    }

}
