package cookies

import okhttp3.Headers

/**
 * Response headers as a map, names in the server's casing; a repeated name keeps its last value.
 */
class HeaderParser {
    fun parse(headers: Headers): Map<String, String> = headers.toMap()
}
