package configs

/**
 * The site's settings file (configs/site-config.json): session timeouts and timers, the game
 * build, the site's links and ids, and the header names the XMPP limit types are read from.
 */
data class SiteConfig(
    val timeouts: Timeouts,
    val sessionTimers: SessionTimers,
    val version: Version,
    val settings: Settings,
    val meta: Meta,
) {
    data class Timeouts(val keepAlive: KeepAlive, val idle: Long)
    data class KeepAlive(val value: Long)
    data class SessionTimers(val delay: Delay)
    data class Delay(val min: Long, val max: Long)
    data class Version(val build: Build)
    data class Build(val number: String)
    data class Meta(val headers: Map<String, String>?)
    data class MiniGame(val associatedMainGameKey: String?, val miniGameKey: String?)
    data class Settings(
        val lobbyUrl: String,
        val supportUrl: String,
        val casinoUrl: String,
        val statusUrl: String,
        val promotionsUrl: String,
        val socialUrl: String,
        val blogUrl: String,
        val forumUrl: String,
        val helpUrl: String,
        val timeoutSeconds: Long,
        val miniGame: MiniGame?,
        val appId: String,
        val platformId: String,
    )
}
