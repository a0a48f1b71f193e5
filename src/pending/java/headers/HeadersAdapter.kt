/*
 * Adapts a HeadersProvider to HeaderSource, returning its headers string directly.
 */
package headers

import app.attribution.HeadersProvider
import headersource.HeaderSource

class HeadersAdapter(
    val headersProvider: HeadersProvider,
) : HeaderSource {
    override fun getHeaders(): String =
        headersProvider.getHeaders()
}
