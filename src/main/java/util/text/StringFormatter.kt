package util.text

/** Joins a log prefix and a value (null reads "null"), as the log lines call it. */
object StringFormatter {
    @JvmStatic
    fun format(prefix: String, value: Any?): String = prefix + value
}
