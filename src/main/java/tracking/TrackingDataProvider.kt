package tracking

/** Who and where the tracked events come from: the venture, the member, the state and the site. */
interface TrackingDataProvider {
    val venture: String
    val memberId: String
    val state: String
    val trackingScreen: String
    val userStatus: String
    val siteName: String
}
