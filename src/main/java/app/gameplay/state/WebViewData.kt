/*
 * Pairs a web view URL with its headers, held as one string.
 */
package app.gameplay.state

data class WebViewData(
    val headers: String,
    val url: String
)
