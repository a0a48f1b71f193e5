/*
 * Concatenates the environment URL and the configured logo path, using the builder's providers but
 * not its UrlJoiner-based methods.
 */
package app.login.logo

import app.config3.LogoUrlBuilder
import strings.StringUtils

internal class LogoUrlProvider(private val logoProvider: LogoUrlBuilder) : LogoUrlInteractor {
    override fun invoke(): String {
        return StringUtils.concat(
            logoProvider.environmentProvider.getEnvironmentUrl(),
            logoProvider.logoConfigurationProvider.getLogoPath()
        )
    }
}
