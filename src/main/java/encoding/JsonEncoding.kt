package encoding

/**
 * Keeps a value's JSON together with the name of its type in one string. Kotlin's read-only
 * collections are named by the Java collection they are read back into.
 */
class JsonEncoding {
    fun encode(type: Class<*>, json: String): String = "${typeName(type)}\n$json"

    fun decode(text: String): Pair<Class<*>, String>? {
        val split = text.indexOf('\n')
        if (split < 0) return null
        val type = runCatching { Class.forName(text.substring(0, split)) }.getOrNull() ?: return null
        return type to text.substring(split + 1)
    }

    private fun typeName(type: Class<*>): String = when {
        Map::class.java.isAssignableFrom(type) -> LinkedHashMap::class.java.name
        Set::class.java.isAssignableFrom(type) -> LinkedHashSet::class.java.name
        Collection::class.java.isAssignableFrom(type) -> ArrayList::class.java.name
        else -> type.name
    }
}
