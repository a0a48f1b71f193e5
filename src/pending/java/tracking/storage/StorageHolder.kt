package tracking.storage

import storage.KeyValueStorage

/**
 * Holds a single KeyValueStorage and adds no behavior of its own.
 */
class StorageHolder(
    val storage: KeyValueStorage
)
