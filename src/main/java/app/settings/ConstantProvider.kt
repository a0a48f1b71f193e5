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

    /** The site config's build, links and ids, by name (the site config's settings). */
    private val siteSettings = mutableMapOf<String, Any>()

    fun setGameVersion(value: String) {
        siteSettings["gameVersion"] = value
    }

    fun setLobbyUrl(value: String) {
        siteSettings["lobbyUrl"] = value
    }

    fun setSupportUrl(value: String) {
        siteSettings["supportUrl"] = value
    }

    fun setCasinoUrl(value: String) {
        siteSettings["casinoUrl"] = value
    }

    fun setStatusUrl(value: String) {
        siteSettings["statusUrl"] = value
    }

    fun setPromotionsUrl(value: String) {
        siteSettings["promotionsUrl"] = value
    }

    fun setSocialUrl(value: String) {
        siteSettings["socialUrl"] = value
    }

    fun setBlogUrl(value: String) {
        siteSettings["blogUrl"] = value
    }

    fun setForumUrl(value: String) {
        siteSettings["forumUrl"] = value
    }

    fun setHelpUrl(value: String) {
        siteSettings["helpUrl"] = value
    }

    fun setAssociatedMainGameKey(value: String) {
        siteSettings["associatedMainGameKey"] = value
    }

    fun setMiniGameKey(value: String) {
        siteSettings["miniGameKey"] = value
    }

    fun setAppId(value: String) {
        siteSettings["appId"] = value
    }

    fun setPlatformId(value: String) {
        siteSettings["platformId"] = value
    }

    fun setSessionTimeoutSeconds(value: Long) {
        siteSettings["sessionTimeoutSeconds"] = value
    }

    /** the site's platform id, the partner id the web page's micro-apps are started with. */
    fun partnerId(): String = siteSettings["platformId"] as? String ?: ""

    fun autoLogoutMinutes(): Long = idleTimeoutMinutes

    fun keepAliveIntervalMinutes(): Long = sessionTimeoutMinutes

    /** The full URL of the server-time endpoint. */
    open fun getServerTimeUrl(): String = ""
}
