package com.velnedex.ballybet.core.managers.configuration

import tracking.TrackingConfiguration
import polygon.StatesPolygonConfiguration
import strings.StringUtils
import app.config.TrackingProvider
import request.ConfigSource
import com.velnedex.ballybet.core.managers.configuration.models.XmppMessagesConfiguration
import config.provider.ConfigRepository
import javax.inject.Inject

class AppConfigurationManager {

    private lateinit var environmentProvider: ConfigRepository

    /**
     * These properties are assigned only by their matching fetch below, so reading one before a
     * successful fetch throws UninitializedPropertyAccessException.
     */
    lateinit var trackingConfiguration: TrackingConfiguration

    lateinit var featureFlagsConfiguration: StatesPolygonConfiguration

    lateinit var xmppMessagesConfiguration: XmppMessagesConfiguration

    lateinit var verticalSelectionConfiguration: TrackingProvider

    /**
     * Method injection fills environmentProvider after construction.
     */
    @Inject
    internal fun initialize(
        environmentProvider: ConfigRepository,
    ) {
        this.environmentProvider = environmentProvider
    }

    suspend fun isStatesPolygonConfigFetchedAsync(request: ConfigSource): Boolean {
        val appContext = performNetworkRequest(request, StatesPolygonConfiguration::class.java)
        // A null result leaves any earlier value in place, and the Boolean reports only whether
        // this call stored a new one.
        appContext?.let { featureFlagsConfiguration = it }
        return appContext != null
    }

    suspend fun isTrackingConfigFetchedAsync(request: ConfigSource): Boolean {
        val result = performNetworkRequest(request, TrackingConfiguration::class.java)
        result?.let { trackingConfiguration = it }
        return result != null
    }

    /**
     * Reads environmentProvider, so initialize must have run before this call, or the lateinit
     * access throws.
     */
    suspend fun isVerticalSelectionConfigFetchedAsync(request: ConfigSource): Boolean {
        val result = performNetworkRequest(request, TrackingProvider::class.java)
        result?.let {
            // Both values are resolved against the provider's base address
            verticalSelectionConfiguration = it.copy(
                title = StringUtils.combine(environmentProvider.baseUrl, it.title),
                testTag = environmentProvider.baseUrl + it.testTag
            )
        }
        return result != null
    }

    suspend fun isXmppMessagesFetchedAsync(request: ConfigSource): Boolean {
        val result = performNetworkRequest(request, XmppMessagesConfiguration::class.java)
        result?.let { xmppMessagesConfiguration = it }
        return result != null
    }
}
