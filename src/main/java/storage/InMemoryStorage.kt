/*
 * Keeps strings in a map that lives only as long as this instance. put always returns true.
 */
package storage

class InMemoryStorage : Storage {

    private val map = linkedMapOf<String, String>()

    override fun put(key: String, value: String): Boolean {
        map[key] = value
        return true
    }

    override fun remove(key: String) {
        map.remove(key)
    }

    override fun get(key: String, default: String?): String? {
        // Stored values are non-null, so the default is used only when the key is absent.
        return map[key] ?: default
    }

    override fun clear() {
        map.clear()
    }
}
