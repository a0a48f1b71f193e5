package tracking

import com.velnedex.ballybet.library.trackingcontract.model.EventParams

/**
 * The shared params every Firebase event carries, and the screen that stands as the user id.
 */
interface TrackingParamsSource {
    val eventParams: EventParams
    val trackingScreen: String
}
