package strings

/** Joins a base address and a relative path with exactly one slash between them. */
object StringUtils {
    fun combine(base: String, path: String): String = base.trimEnd('/') + "/" + path.trimStart('/')
}
