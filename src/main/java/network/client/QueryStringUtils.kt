/*
 * Builds a percent-encoded URL query string from a map's entries, turning each key and value into
 * text with toString.
 */
package network.client

import android.net.Uri

fun <K, V> Map<K, V>.toQueryString(): String? {
    val builder = Uri.Builder()
    for ((key, value) in entries) {
        builder.appendQueryParameter(key.toString(), value.toString())
    }
    return builder.build().query
}
