package app.settings

/**
 * Session timings from the site config (EnvironmentConfigurationManager sets them; 30 minutes is
 * its fallback): the idle time before auto-logout, and the keep-alive interval; and the
 * server-time endpoint the session reminders read.
 */
open class ConstantProvider {
    private var idleTimeoutMinutes = 30L
    private var sessionTimeoutMinutes = 30L

    fun setIdleTimeoutMinutes(minutes: Long) {
        idleTimeoutMinutes = minutes
    }

    fun setSessionTimeoutMinutes(minutes: Long) {
        sessionTimeoutMinutes = minutes
    }

    fun autoLogoutMinutes(): Long = idleTimeoutMinutes

    fun keepAliveIntervalMinutes(): Long = sessionTimeoutMinutes

    /** The full URL of the server-time endpoint. */
    open fun getServerTimeUrl(): String = ""
}
