package casinostorage

import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType

/**
 * The casino SDK's key-value storage, in memory or persistent by type; CasinoStorageRouter
 * implements it over the app's two KeyValueStorage instances.
 */
interface CasinoStorage {
    fun <T> put(key: String, value: T, type: CasinoAPIStorageType): Boolean
    fun <T> get(key: String, type: CasinoAPIStorageType): T?
    fun contains(key: String, type: CasinoAPIStorageType): Boolean
    fun getSessionId(): Any?
}
