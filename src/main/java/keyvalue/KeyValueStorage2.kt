package keyvalue

import json.JsonConverter
import encoding.JsonEncoding
import storage.Storage

/**
 * [KeyValueStorage] over a string [Storage]: each value is written as JSON together with its
 * type, so that it reads back as that type. Writing null removes the key.
 */
class KeyValueStorage2(
    private val storage: Storage,
    private val converter: JsonConverter,
    private val encoding: JsonEncoding,
) : KeyValueStorage {

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String): T? {
        val text = storage.get(key) ?: return null
        val (type, json) = encoding.decode(text) ?: return null
        return converter.fromJson(type, json) as T?
    }

    override fun <T> put(value: T?, key: String): Boolean {
        if (value == null) {
            storage.remove(key)
            return true
        }
        return storage.put(key, encoding.encode(value.javaClass, converter.toJson(value)))
    }

    override fun contains(key: String): Boolean = storage.get(key) != null

    override fun remove(key: String) = storage.remove(key)

    override fun clear() = storage.clear()
}
