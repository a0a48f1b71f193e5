/*
 * Assembles the shared EventParams and the tracking screen from the tracking data and vertical
 * providers, recomputing both on every read rather than caching them.
 */
package tracking

import com.velnedex.ballybet.library.trackingcontract.model.EventParams
import vertical.VerticalProvider

/**
 * Default implementation of [TrackingParamsSource].
 * Builds EventParams at call time from the underlying data sources.
 */
internal class TrackingParamsProvider(
    private val verticalProvider: VerticalProvider,
    private val trackingDataProvider: TrackingDataProvider
) : TrackingParamsSource {

    /**
     * vertical becomes an empty string when getVertical returns null or its value is null.
     */
    override val eventParams: EventParams
        get() = EventParams(
            venture = trackingDataProvider.venture,
            memberId = trackingDataProvider.memberId,
            vertical = verticalProvider.getVertical()?.value.orEmpty(),
            state = trackingDataProvider.state,
            userStatus = trackingDataProvider.userStatus.toString(),
            siteName = trackingDataProvider.siteName,
        )

    override val trackingScreen: String
        get() = trackingDataProvider.trackingScreen
}
