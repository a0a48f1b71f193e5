/*
 * Clears both key-value stores and then the image storage, in that fixed order, each time the
 * operation is invoked.
 */
package app.galvolix.cache

import imagestorage.CoilStorage
import keyvalue.KeyValueStorage

class CacheClearer(
    val storage: KeyValueStorage,
    val cacheStorage: KeyValueStorage,
    val coilStorage: CoilStorage
) : CacheOperation {

    override operator fun invoke() {
        storage.clear()
        cacheStorage.clear()
        coilStorage.clear()
    }
}
