package keyvalue

/**
 * Typed key-value store. A value is read back as the type it was written with; a missing key
 * reads as null. Writes report whether they were stored.
 */
interface KeyValueStorage {
    fun <T> get(key: String): T?

    fun <T> put(value: T?, key: String): Boolean

    fun <T> save(value: T?, key: String): Boolean = put(value, key)

    fun <T> set(value: T?, key: String): Boolean = put(value, key)

    fun putDouble(value: Double, key: String): Boolean = put(value, key)

    fun putBoolean(value: Boolean, key: String): Boolean = put(value, key)

    /** A stored boolean as it is; any other stored value counts as true, a missing one as false. */
    fun getBoolean(key: String): Boolean = when (val value = get<Any>(key)) {
        null -> false
        is Boolean -> value
        else -> true
    }

    fun contains(key: String): Boolean

    fun remove(key: String)

    fun clear()
}
