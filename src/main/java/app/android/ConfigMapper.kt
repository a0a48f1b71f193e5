package app.android

/** Turns a fetched JSON dictionary into the string map the footer content is read from. */
object ConfigMapper {
    fun mapConfig(config: Map<*, *>): Map<String, String> =
        config.entries.associate { (key, value) -> key.toString() to value.toString() }
}
