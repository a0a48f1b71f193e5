/*
 * Applies configuration overrides passed as URL query parameters and saves them in shared
 * preferences. handleURL() looks up a named environment endpoint and copies it onto the current
 * environment, then saves each recognised boolean flag. Every environment save also sets resetApp
 * to true. setDefaultEnvironment() depends on the ApplicationReference stored by init().
 */
package com.velnedex.core.helpers

import android.net.Uri
import com.velnedex.core.data.models.callbacks.ApplicationReference
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.EnvEndpoint
import com.velnedex.core.sdk.configuration.Environment
import com.velnedex.core.sdk.configuration.IEnvironment

object UpdateAppConfigurationHelper {
    private var initCalled = false
    private var appRef: ApplicationReference? = null

    fun init(ar: ApplicationReference) {
        // Only the first reference is kept and later calls return here. initCalled stays true
        // after destroy() clears the reference.
        if (initCalled) return
        initCalled = true
        appRef = ar
    }

    /**
     * Parameters missing from the URL are skipped. A flag value other than "true" in any letter
     * case becomes false through toBoolean() and is still saved.
     */
    fun handleURL(uri: Uri) {
        // Extract all query parameters if available
        val parameters = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }

        // Environment
        parameters["environment"]?.let { name ->
            val env = CoreApplication.configuration.environments().getEnvEndpoint(name)
            saveEnvEndpoint(env)
        }

        // Location mock allowed
        parameters["allowLocationMock"]?.toBoolean()?.let {
            SharedPreferenceManager.locationMockAllowed.save(it)
        }

        // Filter Promos
        parameters["displayAllPromotions"]?.toBoolean()?.let {
            SharedPreferenceManager.filterPromotion.save(it)
        }

        // NJ geofence check
        parameters["njGeoFenceCheckRequired"]?.toBoolean()?.let {
            SharedPreferenceManager.njGeoFenceCheckRequired.save(it)
        }

        // Debug info screen
        parameters["displayDebugInfoScreen"]?.toBoolean()?.let {
            SharedPreferenceManager.displayAboutPopupMoreInfo.save(it)
        }
    }

    fun saveEnvEndpoint(envEndpoint: EnvEndpoint) {
        val environment = CoreApplication.configuration.environment()

        // Copies each endpoint field onto the current environment object, then saves that whole
        // object.
        environment.name = envEndpoint.name
        environment.portalUrl = envEndpoint.url
        environment.paymentsUrl = envEndpoint.paymentsUrl
        environment.chatUrl = envEndpoint.chatUrl
        environment.progressiveUrl = envEndpoint.progressiveUrl
        environment.cdnBaseUrl = envEndpoint.cdnBaseUrl
        environment.isWebsocketEnabled = envEndpoint.isWebsocketEnabled

        saveEnvironment(environment)
    }

    fun saveEnvironment(environment: Environment) {
        SharedPreferenceManager.environmentEntry.save(environment)
        SharedPreferenceManager.resetApp.save(true)
    }

    fun destroy() {
        appRef = null
    }

    /**
     * Saves the default environment provided by the application reference, if any.
     */
    fun setDefaultEnvironment(environments: IEnvironment) {
        // Does nothing before init(), after destroy(), or when the reference returns null.
        appRef?.getDefaultEnvironment(environments)?.let { environment ->
            saveEnvironment(environment)
        }
    }
}
