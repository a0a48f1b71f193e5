package com.velnedex.monopolycasinospain

import com.facebook.FacebookSdk
import com.google.android.gms.location.LocationRequest
import com.google.firebase.FirebaseApp
import com.velnedex.casino_android.common.ResourceProviderImpl
import com.velnedex.casino_android.common.endpoint.environment.Environments
import com.velnedex.configuration.VentureConfigurationImpl
import com.velnedex.core.data.models.IResourceProvider
import com.velnedex.core.legacy.login.LoginErrorHandlerOverride
import com.velnedex.core.location.handler.ILocationHandler
import com.velnedex.core.location.manager.GeoLocationManager
import com.velnedex.core.network.NetworkMonitorManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.regulation.manager.SessionReminderManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.Environment
import com.velnedex.core.sdk.configuration.IEnvironment
import com.velnedex.core.sdk.configuration.SdkConfiguration
import com.velnedex.core.sdk.configuration.VentureConfiguration
import com.velnedex.core.sdk.configuration.VentureType
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.acquisition.BaseAcquisitionTracker
import com.velnedex.core.tracking.acquisition.UrlTracker
import com.velnedex.overrides.LoginErrorHandlerOverrideImpl
import com.velnedex.overrides.locationhandler.LocationHandlerImpl

/**
 * The Spanish venture's application: the core SDK with this venture's configuration, location
 * handler and login error texts. Its environment is the one stored by the environment switch (or
 * an update-app-configuration link), else LIVE.
 */
class VentureApplication : CoreApplication() {

    private val sdkConfiguration = object : SdkConfiguration {
        private val environments by lazy { Environments(this@VentureApplication) }

        private val environment by lazy {
            SharedPreferenceManager.environmentEntry.get() ?: liveEnvironment()
        }

        override fun environment(): Environment = environment

        override fun environments(): IEnvironment = environments

        override fun acquisitionTracker(): BaseAcquisitionTracker.ExternalTracker = TrackerFactory.acquisitionTracker

        override fun urlTracker(): UrlTracker = TrackerFactory.urlTracker

        override fun resourceProvider(): IResourceProvider = ResourceProviderImpl()

        override fun memberIdProvider(): () -> Int? = { SharedPreferenceManager.memberId.get() }

        private fun liveEnvironment() = environments.getEnvEndpoint(LIVE).let {
            // The portal_url setting (a system property) points the portal, CDN, payments and
            // chat hosts at another server, such as one on this machine.
            val portalUrl = System.getProperty(PORTAL_URL_SETTING) ?: it.url
            val server = java.net.URL(portalUrl)
            val elsewhere = portalUrl != it.url
            Environment(
                isDebug = false,
                buildNumber = getString(R.string.build_number),
                versionName = getString(R.string.version_name),
                appId = packageName,
                ventureName = getString(R.string.venture_name),
                name = it.name,
                portalUrl = portalUrl,
                liveUrl = portalUrl,
                chatUrl = if (elsewhere) server.host else it.chatUrl,
                paymentsUrl = if (elsewhere) server.authority else it.paymentsUrl,
                progressiveUrl = it.progressiveUrl,
                webSocketChatPort = if (elsewhere) (if (server.port != -1) server.port else server.defaultPort) else it.webSocketChatPort,
                cdnBaseUrl = if (elsewhere) portalUrl else it.cdnBaseUrl,
                xmppDomain = it.xmppDomain,
                isWebsocketEnabled = it.isWebsocketEnabled
            )
        }
    }

    override fun onCreate() {
        // On a device the SDK's own init provider (in the manifest) has done this before any
        // application code runs; a host that starts no manifest providers first needs it here.
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        // So does Firebase's (from the google-services values), which the startup actions' push
        // registration needs.
        FirebaseApp.initializeApp(this)
        super.onCreate()
        NetworkMonitorManager.init(this)
        // The SDK's managers that follow the app's whole life: reminders start and stop with the
        // member's login, and geolocation listens for location providers being switched.
        SessionReminderManager.init(this)
        GeoLocationManager.init(this)
    }

    override fun onTerminate() {
        GeoLocationManager.onTerminate(this)
        super.onTerminate()
    }

    override fun getVentureType(): VentureType = VentureType.SPAIN

    override fun getSdkConfiguration(): SdkConfiguration = sdkConfiguration

    override fun getVentureConfiguration(): VentureConfiguration =
        VentureConfigurationImpl(this, SharedPreferenceManager.currency)

    override fun getLocationHandler(locationRequest: LocationRequest): ILocationHandler =
        LocationHandlerImpl(locationRequest)

    override fun getLoginErrorHandlerOverride(): LoginErrorHandlerOverride = LoginErrorHandlerOverrideImpl()

    companion object {
        private const val LIVE = "LIVE"
        const val PORTAL_URL_SETTING = "portal_url"
    }
}
