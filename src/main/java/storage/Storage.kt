/*
 * Defines the string key-value store used by the in-memory and SharedPreferences implementations.
 */
package storage

interface Storage {
    fun put(key: String, value: String): Boolean
    fun remove(key: String)
    fun get(key: String, default: String? = null): String?
    fun clear()
}
