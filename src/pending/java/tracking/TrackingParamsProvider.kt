package tracking

import com.velnedex.ballybet.library.trackingcontract.model.EventParams
import trackingdata.TrackingDataSource
import trackingdata.TrackingParamsSource
import vertical.VerticalProvider

/**
 * Default implementation of [TrackingParamsSource].
 * Builds EventParams at call time from the underlying data sources.
 */
internal class TrackingParamsProvider(
    private val verticalProvider: VerticalProvider,
    private val trackingDataProvider: TrackingDataSource
) : TrackingParamsSource {

    /**
     * A new EventParams is built on every read, so it always reflects the sources' current values.
     * A null vertical becomes an empty string.
     */
    override val eventParams: EventParams
        get() = EventParams(
            venture = trackingDataProvider.venture,
            memberId = trackingDataProvider.memberId,
            vertical = verticalProvider.getVertical()?.value.orEmpty(),
            screen = trackingDataProvider.trackingScreen,
            userStatus = trackingDataProvider.userStatus.toString(),
            site = trackingDataProvider.siteName,
        )

    /**
     * Reads straight through to the data source, so it matches the screen in eventParams.
     */
    override val trackingScreen: String
        get() = trackingDataProvider.trackingScreen
}
