/*
 * Exposes one Environment built at construction from empty strings, a zero, the default Locale and
 * an empty time zone.
 */
package app.environment

import cdn.FirebaseCdnUrlProvider
import com.velnedex.ballybet.features.configuration.model.Environment
import java.util.Locale

class EnvironmentProvider(val firebaseCdnUrlProvider: FirebaseCdnUrlProvider) {
    /**
     * Locale.getDefault() is read once here, so later locale changes are not reflected.
     */
    val environment = Environment(
            "",
            "",
            "",
            "",
            "",
            0,
            "",
            "",
            Locale.getDefault(),
            timeZone = "",
    )
}
