/*
 * Routes casino key-value operations to one of two stores: MEMORY goes to cache and every other
 * storage type goes to storage. Every key is given the CASINO_ prefix before it reaches either
 * store. Because of this, put, get, contains and remove all address the same entry for a given key
 * and type.
 */
package casino

import keyvalue.KeyValueStorage
import com.velnedex.ballybet.casino.contracts.storage.CasinoAPIStorageType
import casinostorage.CasinoStorage

class CasinoStorageRouter(
    val storage: KeyValueStorage,
    val cache: KeyValueStorage
) : CasinoStorage {

    /**
     * For example, key "token" with MEMORY is written as "CASINO_token" in cache, while any other
     * type writes it to storage.
     */
    override fun <T> put(key: String, value: T, type: CasinoAPIStorageType): Boolean {
        return when (type) {
            CasinoAPIStorageType.MEMORY -> cache.put(value, "$CASINO_KEY_PREFIX$key")
            else -> storage.put(value, "$CASINO_KEY_PREFIX$key")
        }
    }

    override fun <T> get(key: String, type: CasinoAPIStorageType): T? {
        return when (type) {
            CasinoAPIStorageType.MEMORY -> cache.get("$CASINO_KEY_PREFIX$key")
            else -> storage.get("$CASINO_KEY_PREFIX$key")
        }
    }

    override fun contains(key: String, type: CasinoAPIStorageType): Boolean {
        return when (type) {
            CasinoAPIStorageType.MEMORY -> cache.contains("$CASINO_KEY_PREFIX$key")
            else -> storage.contains("$CASINO_KEY_PREFIX$key")
        }
    }

    /**
     * Reads the unprefixed cookie_session_id key from storage only, so a value written through put
     * under that key is not seen here.
     */
    override fun getSessionId(): Any? {
        return storage.get(SESSION_COOKIE_KEY)
    }

    // An entry dropped from the store of its type
    override fun remove(key: String, type: CasinoAPIStorageType): Boolean {
        val store = if (type == CasinoAPIStorageType.MEMORY) cache else storage
        // contains runs before remove, so the result tells whether the prefixed key existed
        // beforehand; the remove call's own result is discarded.
        return store.contains("$CASINO_KEY_PREFIX$key").also { store.remove("$CASINO_KEY_PREFIX$key") }
    }

    companion object {
        private const val CASINO_KEY_PREFIX = "CASINO_"
        private const val SESSION_COOKIE_KEY = "cookie_session_id"
    }
}
