/*
 * Exposes tracking values, a fresh-install flag, active activity names and a timestamp, as typed
 * accessors over one key-value store, each bound to a fixed key.
 */
package tracking2

import keyvalue.KeyValueStorage
import trackingstorage.TrackingStorageManager

class TrackingStorage(
    val cacheStorage: KeyValueStorage,
) : TrackingStorageManager {

    override fun isFreshInstall(): Boolean? =
        cacheStorage.get(FRESH_INSTALL)

    override fun getActiveActivities(): List<String>? =
        cacheStorage.get(ACTIVE_ACTIVITIES)

    override fun setTimestamp(timestamp: Long) {
        cacheStorage.set(timestamp, TIMESTAMP)
    }

    override fun getTimestamp(): Long? = cacheStorage.get(
        TIMESTAMP
    )

    override fun setActiveActivities(activeActivities: List<String>) {
        cacheStorage.set(activeActivities, ACTIVE_ACTIVITIES)
    }

    /**
     * The keys are public, so InstallReferrerTracker writes FRESH_INSTALL straight into
     * cacheStorage.
     */
    companion object {
        const val FRESH_INSTALL = "FRESH_INSTALL"
        const val ACTIVE_ACTIVITIES = "ACTIVE_ACTIVITIES"
        const val TIMESTAMP = "TIMESTAMP"
    }
}
