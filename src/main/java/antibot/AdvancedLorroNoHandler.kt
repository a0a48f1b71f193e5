package antibot

import app.config.LorroNoConfiguration

/** The anti-bot token source: configured with the URL patterns, it gives the token for a URL (empty when none). */
interface AdvancedLorroNoHandler {
    fun configure(config: LorroNoConfiguration?)
    fun tokenFor(url: String): String
}
