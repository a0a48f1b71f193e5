/*
 * Wraps one KeyValueStorage so it can be passed around as a single cache storage holder.
 */
package app.cache.storage

import keyvalue.KeyValueStorage

class CacheStorageHolder(val cacheStorage: KeyValueStorage)
