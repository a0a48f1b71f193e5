/*
 * Holds cached string data with its timestamp, compared by value.
 */
package app.cache

data class CacheEntry(val data: String, val timestamp: Long)
