package configmodel

/** One remote configuration to fetch: which one (a state-agnostic or state-specific key) and its URL. */
data class ConfigKey(val key: Enum<*>, val path: String)
