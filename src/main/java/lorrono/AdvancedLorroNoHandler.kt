/*
 * Supplies tokens for URLs that match the configured regex patterns, using a Protection object
 * built lazily from the environment's welrorelUrl, and returns an empty string for non-matching
 * URLs or any failure.
 */
package lorrono

import app.config.LorroNoConfiguration
import com.welrorel.protection.android.Protection
import environment.EnvironmentProvider
import logging.Logger
import android.content.Context
import java.net.URL

internal class AdvancedLorroNoHandler(
    private val environmentProvider: EnvironmentProvider,
    private val context: Context
) : antibot.AdvancedLorroNoHandler {

    private var protection: Protection? = null

    private val regexPatterns = mutableListOf<Regex>()

    override fun configure(config: LorroNoConfiguration?) {
        // Patterns are loaded only once, so later configs are ignored as long as any pattern
        // exists.
        if (regexPatterns.isEmpty() && config != null) {
            regexPatterns += config.patterns.map(::Regex)
        }
        // A failed build leaves protection null, so the next configure call tries again.
        if (protection == null) {
            try {
                val welrorelUrl = environmentProvider.welrorelUrl()
                protection = Protection.protection(context, URL(welrorelUrl))
            } catch (exception: Exception) {
                Logger.d("Advanced Bot Protection exception encountered when initialising the protection object: $exception")
            }
        }
    }


    override fun tokenFor(url: String): String {
        // A null protection, such as after a failed build, yields an empty token through orEmpty.
        return if (regexPatterns.any { it.containsMatchIn(url) })
            try {
                protection
                    ?.blockingGetToken()
                    .orEmpty()
            } catch (exception: Exception) {
                Logger.d("Advanced Bot Protection exception encountered when getting the token: $exception")
                ""
            }
        else
            ""
    }
}
