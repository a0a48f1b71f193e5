package app.settings

/**
 * The app's constants that come from the selected environment, as its callers read them.
 */
interface ConstantProvider {
    /** The full URL of the server-time endpoint. */
    fun getServerTimeUrl(): String
}
