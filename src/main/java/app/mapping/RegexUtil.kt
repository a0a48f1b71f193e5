package app.mapping

/** The first group a route's pattern finds in a url (extractFirstGroup), for the casino's navigation and view models. */
object RegexUtil {
    fun extractFirstGroup(regex: Regex, path: String): String = regex.extractFirstGroup(path)
}
