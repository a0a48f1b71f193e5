package url

/**
 * Joins URL (or user-agent) parts as they are, in order; null parts are skipped.
 */
object UrlJoiner {
    fun join(vararg parts: String?): String = parts.filterNotNull().joinToString("")
}
