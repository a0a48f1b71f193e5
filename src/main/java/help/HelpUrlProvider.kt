package help

/** The help site's base URL; links under it stay on the help site. */
interface HelpUrlProvider {
    fun getBaseUrl(): String
}
