package urls

/** Joins a base url and a path with one slash between them; an absolute url is kept as it is. */
object StringUtils {
    fun buildUrl(baseUrl: String, path: String?): String? = when {
        path == null -> null
        path.startsWith("http://") || path.startsWith("https://") -> path
        else -> baseUrl.trimEnd('/') + "/" + path.trimStart('/')
    }
}
