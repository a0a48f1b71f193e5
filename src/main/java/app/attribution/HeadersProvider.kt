package app.attribution

/**
 * The app's request headers and user agents; ApiHeaderProvider implements it.
 */
interface HeadersProvider {
    fun getRestHeaders(): Map<String, String>
    fun getAuthenticatedHeaders(): Map<String, String>
    fun getUserAgentHeaders(): Map<String, String>
    fun getRestUserAgent(): String
}
