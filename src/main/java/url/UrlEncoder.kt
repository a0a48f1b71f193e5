package url

import java.net.URLEncoder

/** Encodes one path or query part as UTF-8. */
object UrlEncoder {
    fun encode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())
}
