package casinostorage

import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType

/**
 * The casino SDK's key-value storage, in memory or persistent by type; CasinoStorageRouter
 * implements it over the app's two KeyValueStorage instances.
 */
interface CasinoStorage {
    /** Without a type, the value is kept in memory, where the casino code reads it back. */
    fun <T> put(key: String, value: T, type: CasinoAPIStorageType = CasinoAPIStorageType.MEMORY): Boolean
    fun <T> get(key: String, type: CasinoAPIStorageType): T?
    fun contains(key: String, type: CasinoAPIStorageType): Boolean
    fun getSessionId(): Any?

    // The last played game's store drops its entry (PlayerPreferencesStore); true when one was there
    fun remove(key: String, type: CasinoAPIStorageType = CasinoAPIStorageType.MEMORY): Boolean
}
