package tracking

/**
 * The tracking configuration document (configs/tracking.json), held as it came; its incomeAccess
 * section holds the Income Access tracking call's address, account values and event ids.
 */
class TrackingConfiguration(val incomeAccess: IncomeAccessConfiguration? = null) {
    /** [eventIds] names the Income Access event id of each acquisition event (AcquisitionType name) it tracks. */
    class IncomeAccessConfiguration(
        val url: String? = null,
        val merchantId: String? = null,
        val endUserKey: String? = null,
        val clientDb: String? = null,
        val appId: String? = null,
        val applicationName: String? = null,
        val eventIds: Map<String, String> = emptyMap(),
    )
}
