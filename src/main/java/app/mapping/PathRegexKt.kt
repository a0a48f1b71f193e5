/*
 * Returns the first capture group of the regex's first match in path, or an empty string when
 * there is no match or group.
 */
package app.mapping

internal fun Regex.extractFirstGroup(path: String): String =
    find(path)?.groups?.let {
        if (it.size > 1) {
            it[1]?.value
        } else {
            null
        }
    } ?: ""
