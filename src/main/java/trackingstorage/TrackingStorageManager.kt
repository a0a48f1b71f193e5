package trackingstorage

/** What tracking keeps between runs: the fresh-install flag, the last timestamp, open activities. */
interface TrackingStorageManager {
    fun isFreshInstall(): Boolean?
    fun getActiveActivities(): List<String>?
    fun setTimestamp(timestamp: Long)
    fun getTimestamp(): Long?
    fun setActiveActivities(activeActivities: List<String>)
}
