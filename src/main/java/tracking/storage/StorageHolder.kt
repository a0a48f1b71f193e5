/*
 * Wraps one KeyValueStorage so that it can be passed around as a single holder.
 */
package tracking.storage

import keyvalue.KeyValueStorage

class StorageHolder(
    val storage: KeyValueStorage
)
