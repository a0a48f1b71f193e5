package analytics.tracking

/** The install's AppsFlyer id, as the af_id tracker. */
interface AppsFlyerIdSource {
    fun getAppsFlyerId(): UniqueTracker
}
